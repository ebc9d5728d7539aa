/*
 * Lets the user set a new password at the end of a reset flow and submits it to the server.
 * initView reads the user name, verification code and reset type from the launching intent. The
 * confirm button checks that both fields are filled and equal, then requestEntity posts them,
 * adding the mobile reset fields when the type is 1. On a success status the screen closes and
 * opens MainActivity; otherwise the server or network message is shown as a toast.
 */
package com.dortetra.steelpipe.activity.accoutdetails;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.MainActivity;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.ForgetInfo;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;

public class ChangePWActivity extends BaseActivity {


    /**
     * Filled from intent extras in initView and read later in requestEntity, so initView must run
     * first.
     */
    private String usrName;
    private String code;
    @BindView(R.id.pw1)
    EditText pw1;
    @BindView(R.id.pw2)
    EditText pw2;
    /**
     * Reset type from the RESETTYPE extra; only the value 1 changes the request.
     */
    int Type;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View leftView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back,
                null);
        titleBar.setLeftView(leftView);
        TextView centerView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R
                .layout.title_c_textview, null);
        centerView.setText("设置密码");
        centerView.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(centerView);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {

            @Override
            public void onLeftClick(View view) {
                // The left title view acts like the back key.
                ChangePWActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View view) {
            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));

    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_change_pw);
        ButterKnife.bind(this);
        // getExtras() must be non-null, so the starting intent has to carry extras; a missing
        // string key leaves the field null, and a missing RESETTYPE reads as 0.
        usrName=getIntent().getExtras().getString("USERNAME");
        code=getIntent().getExtras().getString("code");
        Type=getIntent().getExtras().getInt("RESETTYPE");
    }



    @OnClick({R.id.reg_login_go})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.reg_login_go:
                String pwdStr = pw1.getText().toString();
                // Label e lets the empty-confirmation case leave the whole if/else without
                // reaching the comparison, then fall to the break below.
                e:
                if (TextUtils.isEmpty(pwdStr)) {
                    Toast.makeText(this, "请您输入新密码", Toast.LENGTH_SHORT).show();
                } else {
                    String pwdStr1 = pw2.getText().toString();
                    if (TextUtils.isEmpty(pwdStr1)) {

                        Toast.makeText(this, "请您确认新密码", Toast.LENGTH_SHORT).show();
                        break e;
                    }
                    // Compared only after both fields are non-empty; for example, abc against abd
                    // shows a mismatch toast and sends nothing.
                    if (!pwdStr.equals(pwdStr1)) {
                        showToast("两次密码不一致");
                    } else {
                        requestEntity(pwdStr,pwdStr1);
                    }
                }

                break;
        }

    }

    private void requestEntity(String txtPassword1,String txtPassword2) {

        EntityRequest<ForgetInfo> request =new EntityRequest<>("https://m.shop.example/tools/Register.ashx?action=UserResetPassword&f=3",
                RequestMethod.POST,ForgetInfo.class);
        request.add("hideUsername",usrName);
        request.add("txtPassword", txtPassword1);
        request.add("txtPassword1", txtPassword2);
        // Resetting via phone verification also sends the type and the SMS code
        if(Type==1){
            request.add("hideType","mobile");
            request.add("hideCode",code);

        }

        // isSucceed is checked first, then the server's status field; only status 1 counts as a
        // successful change.
        request(1, request, new SimpleHttpListener<ForgetInfo>() {
            @Override
            public void onSucceed(int what, Result<ForgetInfo> result) {
                Logger.i("是否u成功" + result.isSucceed());
                if (result.isSucceed()) {
                    Logger.d(result.getResult());
                    ForgetInfo info = result.getResult();
                    Logger.i("1111"+info.getMsg());
                    Logger.i("3333"+info.getStatus());
                    if(info.getStatus()==1){
                        showToast("修改密码成功");
                        // finish() removes this screen from the back stack, so pressing back from
                        // MainActivity does not return here.
                        finish();
                        startActivity(new Intent(ChangePWActivity.this,MainActivity.class));
                        Logger.i("4444"+info.getMsg());
                        Logger.i("6666"+info.getStatus());
                    }else{
                        // Any other status shows the server's own message text.
                        showToast(info.getMsg());
                    }

                } else {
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
