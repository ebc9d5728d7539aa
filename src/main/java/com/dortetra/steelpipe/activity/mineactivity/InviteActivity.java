/*
 * Shows the logged-in user's invite code and invite link and lets them share it. initView needs a
 * guid: without one it starts LoginActivity for a result. onActivityResult then loads the data
 * after a successful login, or finishes on any other result. getData fills the code and url
 * fields. share reads them to build a web share card and refuses while url is unset.
 */
package com.dortetra.steelpipe.activity.mineactivity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.InviteModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.yanzhenjie.nohttp.RequestMethod;

/**
 * 邀请有礼：显示自己的邀请码和邀请链接，分享给好友注册
 */
public class InviteActivity extends BaseActivity {

    private TextView invite_code;
    private TextView invite_url;
    private Button invite_share;

    /**
     * Both stay null until getData gets a status-1 reply, and share depends on url.
     */
    private String code;
    private String url;

    /**
     * Reports the share outcome with toasts. The start of a share is not reported.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(InviteActivity.this, "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(InviteActivity.this, "失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(InviteActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView textView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        textView.setText("邀请有礼");
        textView.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(textView);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                InviteActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_invite);
        invite_code = (TextView) findViewById(R.id.invite_code);
        invite_url = (TextView) findViewById(R.id.invite_url);
        invite_share = (Button) findViewById(R.id.invite_share);
        invite_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        // A null guid and an empty guid both count as logged out. TextUtils.isEmpty alone already
        // covers null.
        if (app.getGuid() == null || TextUtils.isEmpty(app.getGuid())) {
            Intent intent = new Intent(context, LoginActivity.class);
            startActivityForResult(intent, REQUESTCODE_LOGIN);
        } else {
            getData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK ends this screen, whatever the request code, so backing
        // out of the login screen also leaves this page.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUESTCODE_LOGIN) {
                getData();
            }
        } else {
            finish();
        }
    }

    /**
     * 查询自己的邀请码和邀请链接
     */
    private void getData() {
        String urlForm = "https://m.tubetrade.example/tools/Login.ashx?action=UserInvite&guid=" + app.getGuid();
        EntityRequest<InviteModel> request = new EntityRequest<>(urlForm, RequestMethod.GET, InviteModel.class);
        request(1, request, new SimpleHttpListener<InviteModel>() {
            @Override
            public void onSucceed(int what, Result<InviteModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    InviteModel model = t.getResult();
                    // Only status 1 stores the code and link. Other statuses show the server's
                    // message and leave the fields as they were.
                    if (model.getStatus() == 1) {
                        code = model.getCode();
                        url = model.getUrl();
                        invite_code.setText("我的邀请码：" + code);
                        invite_url.setText("邀请链接：" + url);
                    } else {
                        showToast(model.getMsg());
                    }
                } else {
                    // Reports a failure from the request layer, as opposed to a status sent by the
                    // server.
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

    private void share() {
        // url is empty until a successful load, so this guard also covers a failed or
        // still-pending request.
        if (TextUtils.isEmpty(url)) {
            showToast("暂无邀请链接");
            return;
        }
        // The invite link becomes the shared web page, with the code in the description and the
        // app icon as thumbnail. The share panel lists four targets.
        UMWeb web = new UMWeb(url);
        web.setTitle("邀请您注册");
        web.setDescription("邀请码：" + code);
        web.setThumb(new UMImage(this, R.drawable.icon_gzg));
        new ShareAction(InviteActivity.this)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setCallback(umShareListener)
                .open();
    }
}
