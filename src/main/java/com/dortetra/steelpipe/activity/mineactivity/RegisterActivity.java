/*
 * First registration step. It checks the user name and phone number locally, then asks the server
 * whether the name is free. Only on status "y" does it start RegistCodeActivity with the
 * "username" and "number" extras. This screen is neither finished nor started for a result, so it
 * stays in the stack below the later steps.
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
import com.dortetra.steelpipe.entity.SMSCodeModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.yanzhenjie.nohttp.RequestMethod;

/**
 * 注册第一步：用户名和手机号；用户名可用后去 RegistCodeActivity 收短信验证码
 */
public class RegisterActivity extends BaseActivity {

    private EditText reg_username;
    private EditText reg_phone;
    private Button reg_next;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View myView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(myView);

        TextView textView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        textView.setText("注册");
        textView.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(textView);

        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });

        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_register);
        reg_username = (EditText) findViewById(R.id.reg_username);
        reg_phone = (EditText) findViewById(R.id.reg_phone);
        reg_next = (Button) findViewById(R.id.reg_next);
        reg_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed before the checks, so spaces around the name or number
                // are never sent.
                String username = reg_username.getText().toString().trim();
                String number = reg_phone.getText().toString().trim();
                if (TextUtils.isEmpty(username)) {
                    Toast.makeText(getApplicationContext(), "请输入用户名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(number)) {
                    Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // matches needs the whole string to fit: exactly 11 digits starting with 1.
                // "13912345678" passes, while "1391234567" (10 digits) and "+8613912345678" fail.
                if (!number.matches("1\\d{10}")) {
                    Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the name is checked with the server; the number goes on after the pattern
                // check alone.
                checkUserName(username, number);
            }
        });
    }

    /**
     * 用户名是否可用，status 为 "y" 可用
     */
    private void checkUserName(final String username, final String number) {
        String url = "http://m.pipeshop.example/tools/Register.ashx?action=UserNameValidate";
        EntityRequest<SMSCodeModel> request = new EntityRequest<>(url, RequestMethod.GET, SMSCodeModel.class);
        request.add("param", username);
        request(1, request, new SimpleHttpListener<SMSCodeModel>() {

            @Override
            public void onSucceed(int what, Result<SMSCodeModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    // "y".equals(...) lets a null status fall to the else branch instead of
                    // throwing; any value other than "y" shows the server's info text.
                    if ("y".equals(t.getResult().getStatus())) {
                        Intent intent = new Intent(RegisterActivity.this, RegistCodeActivity.class);
                        intent.putExtra("username", username);
                        intent.putExtra("number", number);
                        // No finish here, so pressing back from the code step returns to this
                        // form. The CLEAR_TOP in RegistPassActivity later removes this screen when
                        // a LoginActivity sits beneath it.
                        startActivity(intent);
                    } else {
                        showToast(t.getResult().getInfo());
                    }
                } else {
                    showToast(t.getError());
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
