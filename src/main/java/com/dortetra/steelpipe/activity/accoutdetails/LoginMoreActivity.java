/*
 * Signs a user in through a third-party account (QQ from the on-screen icon) via the Umeng share
 * SDK, then saves the result on the shared app object. A tap on the QQ icon starts OAuth. On
 * success, umAuthListener stores a platform code on app and calls getUserInfo. getUserInfo fetches
 * the profile, reads that code back to pick the right map keys, stores the openid and user name,
 * and hands the name to handleResult. onActivityResult must forward to UMShareAPI so the SDK can
 * finish the authorization it started.
 */
package com.dortetra.steelpipe.activity.accoutdetails;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.common.until.LLog;
import com.dortetra.steelpipe.MainActivity;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.util.SafeNetWorkTask;
import com.google.gson.JsonObject;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yanzhenjie.nohttp.Logger;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginMoreActivity extends BaseActivity {
    @BindView(R.id.login_qq_iv)
    ImageView login_qq_iv;


    /**
     * Created in initView, so the login methods must not run before the view is initialised.
     */
    private UMShareAPI umShareAPI;
    /**
     * Profile fields filled by getUserInfo; name keeps the last fetched value and is reused by
     * onActivityResult for request code 2.
     */
    String avater, name;
    /**
     * Shared OAuth callback for the QQ, WeChat and Sina login methods; only onComplete goes on to
     * fetch the profile.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Toast.makeText(getApplicationContext(), "授权成功", Toast.LENGTH_SHORT).show();
            LLog.i("platform", platform + "");
            // Maps the platform to the code kept on app: WEIXIN gives "1", QQ "2", SINA "3"; any
            // other platform leaves the previous code unchanged.
            if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                app.setPlatform("1");
            } else if (platform.equals(SHARE_MEDIA.QQ)) {
                app.setPlatform("2");

            } else if (platform.equals(SHARE_MEDIA.SINA)) {
                app.setPlatform("3");

            }
            // The profile fetch reads back the code set just above, so the code must be set before
            // this call.
            getUserInfo(platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            LLog.e("原因:=====", platform + "        " + t);
            Logger.d("原因:=====" + platform + "        " + t);
            Toast.makeText(getApplicationContext(), "授权失败........", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "取消", Toast.LENGTH_SHORT).show();

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("更多登录");
        title.setTextColor(getResources().getColor(R.color.humming_bird));
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                // Goes straight to the superclass back handling to close this screen.
                LoginMoreActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        // Resolves the theme attribute main_bar, following references, and uses its data field as
        // the title bar colour.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int color = typedValue.data;
        titleBar.setBackgroundColor(color);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The layout is set before ButterKnife.bind so that login_qq_iv can be found and bound.
        setMyContentView(R.layout.activity_login_more);
        ButterKnife.bind(this);
        umShareAPI = UMShareAPI.get(this);
    }

    @OnClick({R.id.login_qq_iv})
    public void onClck(View v) {
        // Only the QQ icon is bound to this handler.
        switch (v.getId()) {
            case R.id.login_qq_iv:
                loginByQQ();
                break;
        }
    }

    private void handleResult(String userLogin) {
        // Marks the session as logged in before choosing where to go next.
        app.setLogined(true);
        app.user.setUserName(userLogin);
        // On first use, opens MainActivity and clears the flag so later logins return to the
        // caller instead.
        if (app.getFirstUse()) {
            this.startActivity(new Intent(this,
                    MainActivity.class));
            app.setFirstUse(false);
            this.finish();
        } else {
            Intent intent = new Intent();
            // The caller receives RESULT_OK with loginResult set to "success".
            intent.putExtra("loginResult", "success");
            setResult(RESULT_OK, intent);
            this.finish();
        }
    }

    /**
     * 新浪登陆
     */
    private void loginBySina() {
        umShareAPI.doOauthVerify(LoginMoreActivity.this, SHARE_MEDIA.SINA, umAuthListener);
    }

    /**
     * 微信登陆
     */
    private void loginByWX() {
        umShareAPI.doOauthVerify(LoginMoreActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
    }

    /**
     * qq登录
     */
    private void loginByQQ() {
        umShareAPI.doOauthVerify(LoginMoreActivity.this, SHARE_MEDIA.QQ, umAuthListener);
    }

    /**
     * 获取友盟用户信息
     */
    private void getUserInfo(SHARE_MEDIA platform) {
        // Second SDK call, after OAuth succeeds, to get the user's profile map.
        umShareAPI.getPlatformInfo(LoginMoreActivity.this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                String openid;
                LLog.i("getPlatform的数据====", app.getPlatform());
                Logger.i("getPlatform的数据====" + app.getPlatform());
                // Branches on the stored code, not on share_media; if the code is none of "1" to
                // "3", nothing is stored and the screen stays open.
                if (app.getPlatform().equals("1")) {

                    app.setPlatform("1");
                    // WeChat profile keys differ from QQ's, so each branch reads its own keys.
                    avater = map.get("headimgurl"); // 用户的头像
                    name = map.get("nickname"); //用户的昵称
                    openid = map.get("openid");//用户ID
                    app.user.setUserName(name);
                    LLog.i("获取的用户的头像", avater);
                    LLog.i("获取的用户的名字", name);
                    LLog.i("获取的用户的id", openid);
                    app.setOpenid(openid);
                    handleResult(name);
                } else if (app.getPlatform().equals("2")) {
                    app.setPlatform("2");
                    // QQ keys; as in the other branches, a missing key leaves the field null.
                    avater = map.get("profile_image_url");
                    name = map.get("screen_name");
                    openid = map.get("openid");//用户ID
                    app.user.setUserName(name);
                    LLog.i("获取的用户的头像", avater);
                    LLog.i("获取的用户的名字", name);
                    LLog.i("获取的用户的id", openid);
                    app.setOpenid(openid);
                    handleResult(name);

                } else if (app.getPlatform().equals("3")) {
                    app.setPlatform("3");
                    // Sina returns the profile as a JSON string under "result", which is parsed
                    // here.
                    String result = map.get("result");
                    LLog.i("新浪微博信息result", result);
                    try {
                        JSONObject jo = new JSONObject(result);
                        avater = jo.getString("profile_image_url");
                        name = jo.getString("screen_name");
                        openid = jo.getString("id");
                        LLog.i("获取的用户的id", openid);
                        app.setOpenid(openid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    app.user.setUserName(name);
                    LLog.i("获取的用户的头像", avater);
                    LLog.i("获取的用户的名字", name);
                    handleResult(name);
                }
            }

            // Profile fetch errors and cancels show nothing to the user.
            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
            }
        });
    }




    /**
     * 用户有openid登录获取用户信息
     */
    private void loginByOpenid() {
        // Request body: jd and wd carry longitude and latitude, and type carries the platform code
        // "1" to "3".
        JsonObject jo = new JsonObject();
        jo.addProperty("jd", app.getLng());
        jo.addProperty("wd", app.getLat());
        jo.addProperty("platfrom", "android");
        jo.addProperty("third_open_id", app.getOpenid());
        jo.addProperty("type", app.getPlatform());
        // Task id 1 and method name "login"; success needs no handling here, and failure shows a
        // toast.
        SafeNetWorkTask task = new SafeNetWorkTask(1, "login", "https://m.pipestore.example/", jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String res, int word, String rawRes) {
            }

            @Override
            public void onTaskDoneFail(String res, int word, String rawRes) {
                showToast("登录失败");
            }
        });

        // Runs the task through the base activity's request helper.
        doHttpRequest(task);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled here; other result codes are just forwarded.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                if (data != null) {
                    String account = data.getStringExtra("account");
                    String password = data.getStringExtra("pwd");
                }
            } else if (requestCode == 1) {
                if (data != null) {
                    String account = data.getStringExtra("account");
                    String password = data.getStringExtra("pwd");
                }
            } else if (requestCode == 2) {
                if (data != null) {
                    // For request code 2 with data, finishes the login using the last profile
                    // name.
                    handleResult(name);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on, whatever its code, so the Umeng SDK can deliver the OAuth
        // outcome to umAuthListener.
        umShareAPI.onActivityResult(requestCode,resultCode,data);
    }
}
