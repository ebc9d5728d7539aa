/*
 * Final registration step: the user enters a password twice, and the account data carried over
 * from earlier steps is posted with it. initView reads the number, username and code extras, which
 * requestEntity sends along with both passwords. On status 1 the screen opens LoginActivity with
 * the account and password and closes itself. Otherwise it shows the server's message and stays.
 */
package com.dortetra.steelpipe.activity.mineactivity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.BaseInfo;
import com.yanzhenjie.nohttp.RequestMethod;

/**
 * 注册最后一步：设置密码并注册；成功后回到登录页用新账号登录
 */
public class RegistPassActivity extends BaseActivity {

    private EditText reg_pw1;
    private EditText reg_pw2;
    private Button reg_submit;

    /**
     * Phone number, user name and verification code passed in by the previous registration screen.
     * They are read once in initView.
     */
    private String number;
    private String username;
    private String code;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View leftView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(leftView);
        TextView centerView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        centerView.setText("设置密码");
        centerView.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(centerView);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {

            @Override
            public void onLeftClick(View view) {
                RegistPassActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View view) {
            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_regist_pass);
        number = getIntent().getStringExtra("number");
        username = getIntent().getStringExtra("username");
        code = getIntent().getStringExtra("code");

        reg_pw1 = (EditText) findViewById(R.id.reg_pw1);
        reg_pw2 = (EditText) findViewById(R.id.reg_pw2);
        reg_submit = (Button) findViewById(R.id.reg_submit);
        reg_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwdStr = reg_pw1.getText().toString();
                String pwdStr1 = reg_pw2.getText().toString();
                // The checks run in order: empty first field, empty second field, then a mismatch.
                // The first check that fails shows its toast and stops the submit. Length and
                // strength are not checked here.
                if (TextUtils.isEmpty(pwdStr)) {
                    Toast.makeText(getApplicationContext(), "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(pwdStr1)) {
                    Toast.makeText(getApplicationContext(), "请确认密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!pwdStr.equals(pwdStr1)) {
                    showToast("两次密码不一致");
                    return;
                }
                // Both values are sent even though they are equal, because the request has
                // separate txtPassword and txtPassword1 fields.
                requestEntity(pwdStr, pwdStr1);
            }
        });
    }

    /**
     * txtPassword is final because the success callback passes it on to LoginActivity.
     */
    private void requestEntity(final String txtPassword, String txtPassword1) {
        String url = "https://m.pipeshop.example/tools/Register.ashx?action=UserRegister&f=3";
        EntityRequest<BaseInfo> request = new EntityRequest<>(url, RequestMethod.POST, BaseInfo.class);
        request.add("txtUserName", username);
        request.add("txtMobile", number);
        request.add("txtCode", code);
        request.add("txtPassword", txtPassword);
        request.add("txtPassword1", txtPassword1);
        request(1, request, new SimpleHttpListener<BaseInfo>() {
            @Override
            public void onSucceed(int what, Result<BaseInfo> result) {
                if (result.isSucceed()) {
                    BaseInfo info = result.getResult();
                    if (info.getStatus() == 1) {
                        showToast("注册成功");
                        // 回到登录页（清掉注册的几页），带上账号密码直接登录
                        Intent intent = new Intent(RegistPassActivity.this, LoginActivity.class);
                        intent.putExtra("account", username);
                        intent.putExtra("pwd", txtPassword);
                        // If a LoginActivity is already in the task, the screens above it are
                        // removed. Because of SINGLE_TOP, that instance gets this intent through
                        // onNewIntent instead of being created again.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        // Closes this page itself, which matters when no LoginActivity was in the
                        // stack and CLEAR_TOP has nothing to clear.
                        finish();
                    } else {
                        showToast(info.getMsg());
                    }
                } else {
                    // Shows the request layer's error. The form keeps its input so the user can
                    // submit again.
                    showToast(result.getError());
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                showToast("联网失败");
            }
        });
    }
}
