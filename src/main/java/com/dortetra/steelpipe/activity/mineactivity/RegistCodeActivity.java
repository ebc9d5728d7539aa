/*
 * Second step of phone registration: it verifies the SMS code sent to the number passed in from
 * the previous screen. initView reads the username and number extras, registers an SMS broadcast
 * receiver that writes a received code into the input field, and immediately requests a code. Each
 * code request starts a background countdown thread that disables the resend button and shows the
 * seconds left, then restores the button. Submitting sends the number and code for validation and,
 * on success, opens RegistPassActivity with the number, username and code. onDestroy stops the
 * countdown and unregisters the receiver.
 */
package com.dortetra.steelpipe.activity.mineactivity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.dortetra.steelpipe.entity.SMSCodeModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.BaseInfo;
import com.dortetra.steelpipe.util.SMSBroadcastReceiver;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;

public class RegistCodeActivity extends BaseActivity implements SMSBroadcastReceiver.OnReceiveSMSListener {

    @BindView(R.id.tv_number_get)
    TextView tv_number_get;

    @BindView(R.id.reg_phone_codent)
    Button regBtnGetcode;

    @BindView(R.id.reg_phone_codeet)
    EditText editTextCode;

    @BindView(R.id.reg_login_go)
    Button reg_login_go;

    private String number;
    private String username;
    Thread countThread;
    /**
     * Created with the activity, registered in initView and unregistered in onDestroy, so those
     * two calls must stay paired.
     */
    private SMSBroadcastReceiver mSMSBroadcastReceiver = new SMSBroadcastReceiver();
    boolean canCount = false;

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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_register_code);
        ButterKnife.bind(this);
        // Both values come from the launching intent's extras bundle, so the previous screen must
        // supply username and number.
        username=getIntent().getExtras().getString("username");
        number = getIntent().getExtras().getString("number");

        tv_number_get.setText("验证短信已经发送到"+number);
        //注册短信广播
        mSMSBroadcastReceiver.setOnReceiveSMSListener(this);
        // Listens for the system SMS-received broadcast. The maximum priority ranks this receiver
        // ahead of lower-priority receivers of that ordered broadcast, and results arrive through
        // onReceived.
        IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        intentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(mSMSBroadcastReceiver, intentFilter);

        //请求返回验证码
        getAuthCode(number);
    }

    @OnClick({R.id.reg_phone_codent,R.id.reg_login_go})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reg_login_go:
                // The input is trimmed, and a blank code shows a prompt and returns without
                // sending any request.
                String phoneCode = editTextCode.getText().toString().trim();
                if (TextUtils.isEmpty(phoneCode)) {
                    Toast.makeText(getApplicationContext(), "请输入手机验证码", Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    CodeIfTrue(phoneCode);
                }

                break;

            case R.id.reg_phone_codent: // 验证码是否重新发送
                    // A resend happens only while the button shows its idle label, which the
                    // countdown restores when it ends, so taps during the countdown do nothing.
                    if(regBtnGetcode.getText().equals("获取验证码"))
                    getAuthCode(number);
                break;

            default:
                break;

        }
    }


    //短信广播回调成功
    @Override
    public void onReceived(String message) {
        // Whatever string the receiver passes replaces the field's text. The user still has to
        // press submit to validate it.
        editTextCode.setText(message);
    }

    /**
     * 判断验证码是否确认
     * @param code
     */
    private  void  CodeIfTrue (final String code){
        String url="https://m.pipeshop.example/tools/Register.ashx?action=SmsCodeValidate";
        EntityRequest<SMSCodeModel>  request=new EntityRequest<>(url, RequestMethod.GET,SMSCodeModel.class);

        request.add("txtMobile",number);
        request.add("txtCode",code);
        request(1,request,new SimpleHttpListener<SMSCodeModel>() {

            @Override
            public void onSucceed(int what, Result<SMSCodeModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()){
                    // The server answers with the string "y" for a valid code. Any other status
                    // shows its info text and stays on this screen. A failed result adds nothing
                    // beyond what the base listener does.
                    if(t.getResult().getStatus().equals("y")){
                        Intent intent = new Intent(RegistCodeActivity.this, RegistPassActivity.class);
                        intent.putExtra("number", number);
                        intent.putExtra("username", username);
                        intent.putExtra("code", code);
                        startActivity(intent);
                    }else{
                        showToast(t.getResult().getInfo());
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });

    }

    //请求发送验证码
    private void getAuthCode(String phone){
        String url = "https://m.pipeshop.example/tools/Register.ashx?action=UserVerifySMSCode";
        EntityRequest<BaseInfo> request = new EntityRequest<>(url, RequestMethod.POST,BaseInfo.class);

        request.add("mobile", phone);
        request(1, request, new SimpleHttpListener<BaseInfo>() {

            @Override
            public void onSucceed(int what, Result<BaseInfo> t) {
                Logger.i("是否u成功"+t.isSucceed());
                if (t.isSucceed()){
                    BaseInfo userInfoEntity=t.getResult();
                    if (userInfoEntity.getStatus()==1){
                        // getTime is read as minutes of validity and converted to seconds, so "2"
                        // gives a 120-second countdown. A non-numeric value makes parseInt throw
                        // NumberFormatException.
                        int minValid = Integer.parseInt(userInfoEntity.getTime());
                        countTime2Enable(minValid * 60);
                        showToast(userInfoEntity.getMsg());
                    }else {
                        // A status other than 1 shows the server's message as a long toast and
                        // starts no countdown, so the resend button stays enabled.
                        Toast.makeText(RegistCodeActivity.this, userInfoEntity.getMsg(), Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(RegistCodeActivity.this, t.getError(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                // A failed request still locks the resend button for 60 seconds, and then shows
                // the failure toast.
                countTime2Enable(60);
                Toast.makeText(getApplicationContext(), "获取验证码失败", Toast.LENGTH_SHORT).show();
            }
        });


    }

    //倒计时
    private void countTime2Enable(final long val) {
        // Each call starts a new thread and overwrites countThread, so stopCountTime can stop only
        // the most recent one.
        countThread = new Thread(new Runnable() {
            // The counter is a field of the Runnable because the anonymous classes cannot modify a
            // captured local; each posted UI update reads it.
            long i = val;
            @Override
            public void run() {
                // For val 3 the loop runs three times and sleeps a second after each pass, so the
                // button is re-enabled about three seconds later.
                while (i > 0) {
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
                        break;
                    }
                }
                runOnUiThread(new Runnable() {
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

    private void stopCountTime() {
        canCount = false;
        if (countThread != null) {
            // Interrupting wakes the sleeping thread, which breaks out and posts the button reset.
            // Clearing the reference makes a second call do nothing.
            countThread.interrupt();
            if (countThread.isAlive())
                countThread.interrupt();
            countThread = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the countdown here keeps the thread from outliving the activity. The unregister
        // call matches the registration in initView.
        stopCountTime();
        unregisterReceiver(mSMSBroadcastReceiver);

    }
}
