/*
 * Signs a user in by account and password, either typed in or passed in the intent extras
 * "account" and "pwd". Both paths end in requestEntity, which builds the request through
 * app.loginRequest. On status 1 it stores the user with app.storeLogin, sets RESULT_OK and
 * finishes, so a caller that used startActivityForResult learns of the login through its result.
 * When a running instance is reused with new extras, onNewIntent repeats the same check.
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
import com.dortetra.steelpipe.activity.accoutdetails.ChooseForgetActivity;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.UserLogin;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.yanzhenjie.nohttp.Logger;

import java.util.List;

/**
 * 账号密码登录；成功后把用户信息存入 App，返回 RESULT_OK。
 * 注册完成后 RegistPassActivity 带着 account、pwd 回到这里直接登录。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText login_account;
    private EditText login_password;
    private Button login_btn;
    private TextView login_register;
    private TextView login_forget;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView textView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        textView.setText("登录");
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
        setMyContentView(R.layout.activity_login);
        login_account = (EditText) findViewById(R.id.login_account);
        login_password = (EditText) findViewById(R.id.login_password);
        login_btn = (Button) findViewById(R.id.login_btn);
        login_register = (TextView) findViewById(R.id.login_register);
        login_forget = (TextView) findViewById(R.id.login_forget);
        login_btn.setOnClickListener(this);
        login_register.setOnClickListener(this);
        login_forget.setOnClickListener(this);

        // Prefills the last saved account if App has one; the password box stays empty.
        if (!TextUtils.isEmpty(app.getAccount())) {
            login_account.setText(app.getAccount());
        }
        // Handles the extras when this activity is created fresh; onNewIntent covers a running
        // instance that is reused.
        loginFromRegister(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent rather than the one the
        // activity was created with.
        setIntent(intent);
        loginFromRegister(intent);
    }

    /**
     * 注册成功后带回的账号密码：填入并登录
     */
    private void loginFromRegister(Intent intent) {
        String account = intent.getStringExtra("account");
        String pwd = intent.getStringExtra("pwd");
        // Both extras must be non-empty. A normal start with no extras leaves the form as it is
        // and sends no request.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd)) {
            login_account.setText(account);
            login_password.setText(pwd);
            requestEntity(account, pwd);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                // Both inputs are trimmed, so "  abc " is sent as "abc", and input that is empty
                // after trimming counts as missing.
                String userS = login_account.getText().toString().trim();
                String pswS = login_password.getText().toString().trim();
                if (TextUtils.isEmpty(userS)) {
                    Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(pswS)) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                requestEntity(userS, pswS);
                break;
            case R.id.login_register:
                // Started with plain startActivity, not for a result. A finished registration
                // comes back through the account and pwd extras instead.
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.login_forget:
                startActivity(new Intent(this, ChooseForgetActivity.class));
                break;
        }
    }

    /**
     * 与 SplashActivity 的自动登录相同的请求
     */
    private void requestEntity(String userS, final String pswS) {
        // pswS is final because the listener passes it to handleResult, which hands it to
        // storeLogin together with the user info.
        EntityRequest<UserLogin> entityRequest = app.loginRequest(userS, pswS);

        request(1, entityRequest, new SimpleHttpListener<UserLogin>() {
            @Override
            public void onSucceed(int what, Result<UserLogin> t) {
                Logger.i("是否u成功" + t.isSucceed());
                // A false isSucceed means the request itself failed, and t.getError is shown. A
                // reply whose status is not 1 shows its msg, and the user stays on this screen.
                if (t.isSucceed()) {
                    UserLogin userInfoEntity = t.getResult();
                    if (userInfoEntity.getStatus() == 1) {
                        handleResult(userInfoEntity.getUserInfo(), pswS);
                    } else {
                        Toast.makeText(LoginActivity.this, userInfoEntity.getMsg(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(LoginActivity.this, t.getError(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                showToast("联网失败");
            }
        });
    }

    /**
     * 同 SplashActivity.handleResult：存入 App 后返回调用者
     */
    private void handleResult(List<UserLogin.UserInfoBean> userLogin1, String password) {
        app.storeLogin(userLogin1, password);
        showToast("登录成功");
        // RESULT_OK must be set before finish for the caller's onActivityResult to see it;
        // InviteActivity, for example, closes itself on any other result.
        setResult(RESULT_OK);
        finish();
    }
}
