/*
 * Lets a logged-in user submit a tip made of a title and a body, checks both on the device, then
 * posts them with the user's guid to a server action. initTitle and initView set up the title bar,
 * the form bindings and a reusable dialog. The submit click validates the input and calls getData,
 * whose response handler closes the screen, opens the dialog with the server message, logs the
 * user out, or just shows the message. The dialog's buttons dial the admin phone or open a chat
 * with the admin account held by the app object. Because the handler uses dialog and tv_message,
 * initView must run before any response arrives.
 */
package com.dortetra.steelpipe.activity.mineactivity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.User;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.BaseInfo;
import com.dortetra.steelpipe.util.CommonHelper;
import com.yanzhenjie.nohttp.RequestMethod;

/**
 * 我要爆料
 */
public class DiscloseActivity extends BaseActivity {
    @BindView(R.id.disclose_title)
    EditText dis_title;//标题
    @BindView(R.id.disclose_content)
    EditText dis_content;//内容
    @BindView(R.id.disclose_submit_save)
    Button dis_button_sub;//提交按钮
    /**
     * Hold the values read from the form on the latest submit; getData receives them as arguments
     * rather than reading these fields.
     */
    String titleS;//发送的标题
    String contentS;//发送的内容
    /**
     * Built once in initView and reused; the response handler sets tv_message's text before each
     * show, so the dialog always displays the current server message.
     */
    AlertDialog dialog;
    TextView tv_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);

        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("我要爆料");
        title.setTextColor(getResources().getColor(R.color.humming_bird));
        titleBar.setCenterView(title);

        // Only the left view acts; the right handler is empty because no right view is set on the
        // bar.
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                // The qualified super call runs BaseActivity's onBackPressed directly and skips
                // any override in this class.
                DiscloseActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
            }
        });
        // The bar color comes from the theme's main_bar attribute; passing true follows
        // references, so data holds the final color when the attribute resolves to a color.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int colorPrimary = typedValue.data;
        titleBar.setBackgroundColor(colorPrimary);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The layout must be set before ButterKnife.bind, otherwise the @BindView fields find no
        // views to attach to.
        setMyContentView(R.layout.activity_disclose);
        ButterKnife.bind(this);
        View dialogView = View.inflate(this, R.layout.dialog_permission, null);
        dialog = new AlertDialog.Builder(this).setView(dialogView).create();

        View tv_cancel = dialogView.findViewById(R.id.tv_cancel);
        View btn_call = dialogView.findViewById(R.id.btn_call);
        View btn_qq = dialogView.findViewById(R.id.btn_qq);
        tv_message = (TextView) dialogView.findViewById(R.id.tv_message);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String admPhone = app.getAdmPhone();
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + admPhone));
                // 检查是否获得了权限（Android6.0运行时权限）
                if (ActivityCompat.checkSelfPermission(DiscloseActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // 没有获得授权则不拨打
                    return;
                }
                startActivity(intent);
            }
        });
        btn_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chat opens if any one of three package names is installed; otherwise only a
                // toast is shown and no intent is sent.
                if(CommonHelper.isSpecialApplInstalled(context, "com.tencent.mobileqq")||CommonHelper.isSpecialApplInstalled(context, "com.tencent.tim")||CommonHelper.isSpecialApplInstalled(context, "com.tencent.mqq")){
                    String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin="+app.getAdmQQ()+"&version=1";//uin是发送过去的qq号码
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
                    startActivity(intent);
                }else{
                    showToast("您还未安装QQ");
                }
            }
        });
    }

    @OnClick({R.id.disclose_submit_save})//提交按钮
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.disclose_submit_save:
                titleS = dis_title.getText().toString();
                contentS = dis_content.getText().toString();
                // Checks run in order and stop at the first failure, so an empty title is reported
                // even when the body is also bad.
                if (TextUtils.isEmpty(titleS)) {
                    showToast("请填写标题");
                } else if (TextUtils.isEmpty(contentS)||contentS.length()<5) {
                    showToast("请认真填写爆料内容");
                } else {
                    getData(titleS, contentS);
                }
                break;
        }

    }

    //提交爆料
    private void getData(String title, String content) {
        // The guid identifies the user in the query string, while the title and body travel as
        // POST parameters.
        String urlForm = "https://m.pipeshop.example/tools/manage.ashx"+"?action=BrokeNewsEdit" + "&guid=" + app.user.getGuid();
        EntityRequest<BaseInfo> entityRequest = new EntityRequest<>(urlForm, RequestMethod.POST, BaseInfo.class);
        entityRequest.add("txtBrokeNewsTitle", title);
        entityRequest.add("txtBrokeNewsContent", content);

        // The what code 1 tags this request for the listener; it is the only request this screen
        // makes.
        request(1, entityRequest, new SimpleHttpListener<BaseInfo>() {
            @Override
            public void onSucceed(int what, Result<BaseInfo> result) {
                // Nothing is shown when the result isn't marked succeeded; only a succeeded
                // result's status is examined.
                if (result.isSucceed()) {
                    BaseInfo shopRmItem = result.getResult();
                    // Status 1 shows the server message and closes the screen; -7 or -4 put the
                    // message into the contact dialog; -1 logs the user out before the message is
                    // shown; any other status only shows the message.
                    if (shopRmItem.getStatus() == 1) {
                        showToast(shopRmItem.getMsg());
                        finish();
                    }else if(shopRmItem.getStatus()==-7||shopRmItem.getStatus()==-4){
                        tv_message.setText(shopRmItem.getMsg());
                        dialog.show();
                    } else {
                        if(shopRmItem.getStatus()==-1){
                            doLoginOut();
                            showToast(shopRmItem.getMsg());
                        }else{
                            showToast(shopRmItem.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);

            }
        });
    }

    /**
     * Replaces app.user with a fresh User and clears the login flag, guid, account and the HX name
     * and password, and turns HX off. It returns RESULT_OK with the extra loginout=success to
     * whoever started this screen, then opens LoginActivity without finishing this one.
     */
    private void doLoginOut() {
        app.user = new User();
        app.setLogined(false);
        app.setGuid("");
        app.setAccount("");
        Intent intent = new Intent();
        intent.putExtra("loginout", "success");
        setResult(RESULT_OK, intent);
        app.setHXpw("");
        app.setHXName("");
        app.setHXOpen(false);
        Intent loginIntent = new Intent(this, LoginActivity.class);
        startActivity(loginIntent);
    }
}
