/*
 * Drives the SMS-code step of password recovery. When the view is set up, it reads the user name,
 * reset type and question id from the launching intent, shows where the code was sent, and
 * requests a code at once. A reply with status 1, or a network failure, starts a 60-second
 * background countdown. The countdown disables the resend button and relabels it on the UI thread
 * each second. Confirming a non-empty code forwards the user name, reset type and code to
 * ChangePWActivity, and destroying the screen interrupts the countdown thread.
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
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.ForgetInfo;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;

public class ResetPWActivity extends BaseActivity {

    /**
     * Resend button. Its label also records the countdown state, because onClick only resends when
     * the label shows the idle text that countTime2Enable restores at the end.
     */
    @BindView(R.id.reg_phone_codent)
    Button regBtnGetcode;
    @BindView(R.id.tv_number_get)
    TextView tv_number_get;
    @BindView(R.id.reg_phone_codeet)
    EditText reg_phone_codeet;

    String usrName;
    /**
     * Defaults to 1, the same fallback initView uses when the intent lacks RESETTYPE. It is passed
     * unchanged to ChangePWActivity.
     */
    int RestType=1;
    /**
     * Replaced in initView by the intent extra, which may leave it null if the extra is absent.
     * Neither the request nor the next screen uses it.
     */
    String questionID="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back,null);
        titleBar.setLeftView(back);
        TextView textView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        textView.setText("找回密码");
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

        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar,typedValue,true);
        int colorPrimary = typedValue.data;
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The content layout must be set before ButterKnife.bind so the bound views exist, and
        // binding must happen before tv_number_get is used.
        setMyContentView(R.layout.activity_register_code);
        ButterKnife.bind(this);
        usrName=getIntent().getStringExtra("USERNAME");
        RestType=getIntent().getIntExtra("RESETTYPE",1);
        questionID=getIntent().getStringExtra("QuestionID");
        tv_number_get.setText("验证短信已经发送到" + usrName);
        // A code is requested as soon as the screen opens, without waiting for a tap.
        requestEntity(usrName);
    }

    @OnClick({R.id.reg_login_go, R.id.reg_phone_codent})
    public void onClick(View view) {
        Intent intentReset;
        String validCode;
        switch (view.getId()) {
            case R.id.reg_login_go:
                validCode=reg_phone_codeet.getText().toString();
                if (TextUtils.isEmpty(validCode)){
                    Toast.makeText(ResetPWActivity.this,"请输入手机验证码",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The code is not checked here. It is handed on with the user name and reset type
                // for ChangePWActivity to use.
                intentReset=new Intent(ResetPWActivity.this,ChangePWActivity.class);
                intentReset.putExtra("USERNAME",usrName);
                intentReset.putExtra("RESETTYPE",RestType);
                intentReset.putExtra("code",validCode);
                startActivity(intentReset);
                break;
            case R.id.reg_phone_codent:
                // only resend when the countdown has finished
                if (regBtnGetcode.getText().equals("获取验证码")){
                    requestEntity(usrName);
                }

                break;
        }
    }

    private void requestEntity(String userS) {
        EntityRequest<ForgetInfo> entityRequest = new EntityRequest<>("https://m.shop.example/tools/Register.ashx?action=UserGetPassword&f=3", RequestMethod.POST, ForgetInfo.class);
        entityRequest.add("txtUserName",userS);
        entityRequest.add("txtType","mobile");

        // Request id 1. The form sends the user name and a fixed type of mobile.
        request(1,entityRequest, new SimpleHttpListener<ForgetInfo>() {
            @Override
            public void onSucceed(int what, Result<ForgetInfo> t) {

                Logger.i("是否u成功"+t.isSucceed());
                // isSucceed covers the HTTP outcome, while the server's own verdict is in
                // ForgetInfo's status. Only status 1 starts the countdown; any other status just
                // shows the server's message.
                if (t.isSucceed()){
                    Logger.d(t.getResult());
                    ForgetInfo forgetInfo = t.getResult();
                    Logger.i("1111"+forgetInfo.getMsg());
                    Logger.i("2222"+forgetInfo.getUrl());
                    Logger.i("3333"+forgetInfo.getStatus());
                    if (forgetInfo.getStatus()==1){
                        Logger.i("4444"+forgetInfo.getMsg());
                        Logger.i("5555"+forgetInfo.getUrl());
                        Logger.i("6666"+forgetInfo.getStatus());

                        Toast.makeText(ResetPWActivity.this,forgetInfo.getMsg(),Toast.LENGTH_SHORT).show();

                        countTime2Enable(60L);
                    }else {
                        Toast.makeText(ResetPWActivity.this,forgetInfo.getMsg(),Toast.LENGTH_SHORT).show();
                    }

                }else {
                    Toast.makeText(ResetPWActivity.this, t.getError(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                // A network failure also starts the 60-second lock, so failing taps are throttled
                // the same way as a sent code.
                countTime2Enable(60L);
                Toast.makeText(ResetPWActivity.this, "联网失败", Toast.LENGTH_LONG).show();
            }
        });

    }


    private Thread countThread;
    boolean canCount=false;

    // disables the resend button and counts down s seconds before enabling it again
    private void countTime2Enable(final long s) {


        countThread = new Thread(new Runnable() {
            // The counter is a field of the Runnable, so each UI update posted below reads its
            // value when the update runs.
            long i = s;

            @Override
            public void run() {

                // With s = 60, the label counts from 60 down to 1 over about a minute. The loop
                // then exits and the button is re-enabled.
                while (i>0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            regBtnGetcode.setEnabled(false);
                            regBtnGetcode.setText(i + "s后重发");
                        }
                    });
                    i--;

                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // An interrupt from stopCountTime makes sleep throw and ends the loop
                        // early, and the button is still restored below.
                        break;
                    }
                }
                // This runs after both normal completion and interruption, so the button always
                // returns to its enabled idle state.
                ResetPWActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        regBtnGetcode.setEnabled(true);
                        regBtnGetcode.setText("获取验证码");
                    }
                });

            }
        });
        countThread.start();
    }

    /**
     * Interrupts the countdown thread so it wakes from sleep and exits, then drops the reference.
     */
    private void stopCountTime() {
        canCount=false;
        if (countThread != null){

            countThread.interrupt();
            if (countThread.isAlive()) {
                countThread.interrupt();
            }

            countThread = null;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown when the screen goes away, so the thread does not keep posting
        // button updates.
        stopCountTime();
    }

}
