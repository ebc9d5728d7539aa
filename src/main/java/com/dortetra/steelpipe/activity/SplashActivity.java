/*
 * Splash screen that decides where to send the user at start-up. Without an application object, or
 * on first use, it goes straight to GuideActivity. Otherwise it waits 1.5 seconds and either opens
 * MainActivity directly, or first logs in again with a saved account and password and stores the
 * returned user info. Every login outcome (success, rejected status, error result or network
 * failure) ends in MainActivity and finish. While the activity is alive it also listens for a
 * push-message broadcast and parses its extras.
 */
package com.dortetra.steelpipe.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.common.ui.CustomTitleBar;
import com.common.until.LLog;
import com.dortetra.steelpipe.MainActivity;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.JpushMsg;
import com.dortetra.steelpipe.entity.UserLogin;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Logger;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity {

    private MessageReceiver mMessageReceiver;
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    private ImageView imageSplash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_splash);

        imageSplash = (ImageView) findViewById(R.id.image_splash);
        // When app is not yet set, it is taken from getApplication and the user is sent to the
        // guide without checking first use. The receiver is not registered on this path.
        if (app == null) {
            app = (App) getApplication();
            Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
            startActivity(intent);
            finish();
        } else {
            if (app.getFirstUse()) {
                Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
                startActivity(intent);
                finish();
            } else {
                TimerTask task = new TimerTask() { //1.5S后执行TimeTask的run方法
                    @Override
                    public void run() {
                        // run executes on the Timer's own thread, not the main thread. Branches
                        // are tried in order: not logged in, then a saved openid with platform,
                        // then a saved account with password, which is the only branch that calls
                        // the server. For example, a logged-in user with an empty openid but a
                        // saved account and password reaches requestEntity.
                        if (!app.getLogined()) {
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else if (!TextUtils.isEmpty(app.getOpenid()) && !TextUtils.isEmpty(app.getPlatform())) {
                            //登录过的进入
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else if (!TextUtils.isEmpty(app.getAccount()) && !TextUtils.isEmpty(app.getPassword())) {
                            //登录过的进入
                            LLog.i("登录账号", app.getAccount());

                            requestEntity(app.getAccount(), app.getPassword());
                        } else {
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                };
                Timer timer = new Timer();
                timer.schedule(task, 1500);
            }
            registerMessageReceiver();
        }
    }

    private void signIn() {
        final String username = app.getHXName();
        final String password = app.getHXpw();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            Toast toast = Toast.makeText(SplashActivity.this, "用户名和密码不能为空", Toast.LENGTH_LONG);
            toast.show();
            return;
        }

    }



    /**
     * Sends the login request under what code 1. pswS is final because the listener passes it on
     * to handleResult, which stores it with the user info.
     */
    private void requestEntity(String userS, final String pswS) {
        EntityRequest<UserLogin> entityRequest = app.loginRequest(userS, pswS);

        request(1, entityRequest, new SimpleHttpListener<UserLogin>() {
            @Override
            public void onSucceed(int what, Result<UserLogin> t) {
                Logger.i("是否u成功" + t.isSucceed());
                if (t.isSucceed()) {
                    UserLogin userInfoEntity = t.getResult();
                    // Status 1 is the only value treated as a successful login; any other status
                    // opens MainActivity without calling handleResult.
                    if (userInfoEntity.getStatus() == 1) {
                        List<UserLogin.UserInfoBean> projectEntityList = userInfoEntity.getUserInfo();
                        if (!TextUtils.isEmpty(app.getHXName()) && !TextUtils.isEmpty(app.getHXpw()))
                            signIn();
                        handleResult(projectEntityList, pswS);
                    } else {
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    Toast.makeText(SplashActivity.this, t.getError(), Toast.LENGTH_LONG).show();
                }


            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                showToast("联网失败");
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Saves the returned user list through app together with the password the request was sent
     * with, then leaves for MainActivity.
     */
    private void handleResult(List<UserLogin.UserInfoBean> userLogin1, String password) {
        app.storeLogin(userLogin1, password);
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // SYSTEM_HIGH_PRIORITY places this receiver ahead of lower-priority ones when
        // MESSAGE_RECEIVED_ACTION is sent as an ordered broadcast.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {

        public MessageReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only non-empty extras are parsed. Gson maps them as JSON into JpushMsg, whose
            // content is handed to shotNotification.
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                if (!TextUtils.isEmpty(extras)) {
                    Gson gson = new Gson();
                    JpushMsg pushMsg = gson.fromJson(extras, JpushMsg.class);
                    String content = pushMsg.getContent();
                    shotNotification(content);
                }
            }
        }
    }

    private void shotNotification(String content) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters to match the registerReceiver call in initView. The null check covers the
        // path where app was null and no receiver was registered.
        if (mMessageReceiver != null)
            unregisterReceiver(mMessageReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


}
