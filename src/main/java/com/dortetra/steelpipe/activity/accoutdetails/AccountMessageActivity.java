/*
 * Lets a logged-in user turn on a messaging feature by sending their password to a server
 * endpoint. During view setup a missing or empty guid starts the login screen for a result, and a
 * successful return fills in the user name. A button click checks the trimmed password and then
 * calls requestEntity, which posts it with the user's guid. A response status of 1 marks the
 * feature open and stores the password on the app object; any other outcome shows a toast.
 */
package com.dortetra.steelpipe.activity.accoutdetails;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.BaseInfo;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;

public class AccountMessageActivity extends BaseActivity {
    @BindView(R.id.account_message_name)
    TextView name;
    @BindView(R.id.account_message_pw)
    EditText pw;
    @BindView(R.id.account_message_button)
    Button button;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Fills the title bar with two inflated layouts; the left view goes back through the
     * superclass back handling, and a right click does nothing.
     */
    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        //左
        View viewLeft = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(viewLeft);
        // 中间
        TextView viewCenter = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        viewCenter.setText("消息功能开通");
        viewCenter.setTextColor(getResources().getColor(R.color.humming_bird));
        titleBar.setCenterView(viewCenter);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                //返回
                AccountMessageActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        // 背景颜色
        TypedValue typedValue = new TypedValue();
        // Reads the bar color from the current theme's main_bar attribute rather than a fixed
        // color, and the true flag follows references down to the final value.
        this.getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int colorPrimary = typedValue.data;
        titleBar.setBackgroundColor(colorPrimary);

    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The content layout must be set before ButterKnife.bind, because the binding looks up
        // name, pw and button inside it and would throw if they were absent.
        setMyContentView(R.layout.activity_account_message);
        ButterKnife.bind(this);
        // A null or empty guid counts as not logged in, so the name field stays unset until login
        // returns.
        if (app.getGuid() == null || TextUtils.isEmpty(app.getGuid())) {
            //判断登录
            Intent intent = new Intent(context, LoginActivity.class);
            startActivityForResult(intent, REQUESTCODE_LOGIN);
        } else {
            name.setText(app.getAccount());
            Logger.e(app.user.getUserID()+"11111111111111111111");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the login request fills the name; a cancelled login leaves it
        // blank.
        if (resultCode == RESULT_OK && requestCode == REQUESTCODE_LOGIN) {
            name.setText(app.user.getUserName());
            Logger.e(app.user.getUserID()+"11111111111111111111");


        }
    }
    @OnClick({R.id.account_message_button})
    public void onClick(View v) {
        if (v.getId()==R.id.account_message_button){
            // Whitespace-only input counts as empty, so it gets the prompt toast and no request is
            // sent.
            if (TextUtils.isEmpty(pw.getText().toString().trim())){
                Toast.makeText(getApplicationContext(),"请输入密码",Toast.LENGTH_SHORT).show();
            }else {
                requestEntity();
            }
        }
    }
    private void requestEntity() {
        // The guid is read from app.user here, while initView checked app.getGuid().
        String url = "https://m.pipeshop.example/tools/manage.ashx?action=EasemobOpen&guid=" + app.user.getGuid();
        EntityRequest<BaseInfo> request = new EntityRequest<>(url, RequestMethod.POST, BaseInfo.class);
        request.add("txtPassword",pw.getText().toString().trim());
        // The value 1 is the what id passed back to the listener callbacks.
        request(1, request, new SimpleHttpListener<BaseInfo>() {

            @Override
            public void onSucceed(int what, Result<BaseInfo> t) {
                Logger.i("是否u成功" + t.isSucceed());
                // Two failure levels: a failed result shows t.getError(), while a parsed reply
                // with a status other than 1 shows the server's own message.
                if (t.isSucceed()) {
                    BaseInfo userInfoEntity = t.getResult();
                    if (userInfoEntity.getStatus() == 1) {
                        signUp();
                        app.setHXOpen(true);
                        // The password is read from the field again when the response arrives, so
                        // the stored value is whatever the field holds at that moment.
                        app.setHXpw(pw.getText().toString().trim());
                    }else {
                        Toast.makeText(AccountMessageActivity.this, userInfoEntity.getMsg(), Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(AccountMessageActivity.this, t.getError(), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                // Runs when the request itself fails, after the base listener's handling.
                showToast("联网失败");
            }

        });

    }

    private void signUp() {

    }

    /**
     * Takes the stored HX name and the trimmed password, and shows a toast if either is empty.
     */
    private void signIn() {
        final String currentUsername = app.getHXName();
        final  String currentPassword = pw.getText().toString().trim();

        if (TextUtils.isEmpty(currentUsername) || TextUtils.isEmpty(currentPassword)) {
            Toast.makeText(this,"用户名和密码不能为空",Toast.LENGTH_LONG).show();
        }
    }
}
