/*
 * Collects a feedback question, a contact string and a detailed description, requires all three to
 * be non-empty, and posts them with the user's guid to a server action. Besides submission, two
 * on-screen controls dial the admin phone or open a chat with the admin account held by the app
 * object. The dialog built in initView offers the same two actions plus cancel. The response
 * handler in getData picks its reaction from the returned status: it finishes on success, shows
 * the dialog with the server message, logs the user out, or just shows a toast. initView must run
 * before any response arrives, because the handler uses the dialog and tv_message it creates.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
 * 问题反馈
 */
public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.feedback_issue)
    EditText feedback_issue;//问题
    @BindView(R.id.feedback_contact)
    EditText feedback_contact;//联系方式
    @BindView(R.id.feedback_issue_details)
    EditText feedback_issue_details;//问题详情
    @BindView(R.id.feedback_sava)
    Button feedback_sava;//提交
    /**
     * Values read from the form on the latest submit; getData receives them as arguments rather
     * than reading these fields.
     */
    String titleS;//问题
    String phoneEmailS;//联系方式
    String contentS; //问题内容
    /**
     * This container and the text view below are click targets for dialing and chat, handled in
     * onClick alongside the submit button.
     */
    @BindView(R.id.feedback_phone_tv)
    LinearLayout feedback_phone;
    @BindView(R.id.feedback_qq_tv)
    TextView feedback_qq;
    /**
     * Created once in initView and reused; each error response puts its message into tv_message
     * before showing it.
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
        title.setText("问题反馈");
        title.setTextColor(getResources().getColor(R.color.humming_bird));
        titleBar.setCenterView(title);

        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                // The qualified super call runs BaseActivity's onBackPressed directly, skipping
                // any override in this class.
                FeedbackActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
            }
        });

        // The fixed colorPrimary resource colors the bar, so the color doesn't change with the
        // active theme.
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The layout must be set before ButterKnife.bind so that the @BindView fields resolve to
        // real views.
        setMyContentView(R.layout.activity_feedback);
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
                // ACTION_CALL dials at once instead of opening the dialer, which is why the
                // granted CALL_PHONE permission is needed; this handler never asks for it.
                String admPhone = app.getAdmPhone();
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + admPhone));
                // 检查是否获得了权限（Android6.0运行时权限）
                if (ActivityCompat.checkSelfPermission(FeedbackActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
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
                // toast appears.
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

    /**
     * The three input fields are registered as well, but no switch case matches their ids, so
     * clicking them does nothing here.
     */
    @OnClick({R.id.feedback_sava, R.id.feedback_phone_tv, R.id.feedback_qq_tv, R.id.feedback_issue, R.id.feedback_contact, R.id.feedback_issue_details})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.feedback_sava://保存
                titleS = feedback_issue.getText().toString();
                phoneEmailS = feedback_contact.getText().toString();
                contentS = feedback_issue_details.getText().toString();
                // Only emptiness is tested, in order, stopping at the first blank field; one
                // character in each field is enough to submit.
                if (TextUtils.isEmpty(titleS)) {
                    Toast.makeText(getApplicationContext(), "请输入您的问题", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(phoneEmailS)) {
                    Toast.makeText(getApplicationContext(), "请输入您的联系方式", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(contentS)) {
                    Toast.makeText(getApplicationContext(), "请输入您的具体问题", Toast.LENGTH_SHORT).show();
                } else {
                    getData(titleS, phoneEmailS, contentS);
                }
                break;
            case R.id.feedback_phone_tv://联系电话
                // Same path as the dialog's call button: the admin phone becomes a tel: URI, and
                // the call starts only if CALL_PHONE is already granted, with no prompt otherwise.
                String admPhone = app.getAdmPhone();
                intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + admPhone));//调用系统的拨号服务实现电话拨打功能
                if (ActivityCompat.checkSelfPermission(FeedbackActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // 没有获得授权则不拨打
                    break;
                }
                startActivity(intent);
                break;
            case R.id.feedback_qq_tv://QQ
                // Same check as the dialog's chat button; the admin account is placed in the uin
                // query parameter.
                if(CommonHelper.isSpecialApplInstalled(context, "com.tencent.mobileqq")||CommonHelper.isSpecialApplInstalled(context, "com.tencent.tim")||CommonHelper.isSpecialApplInstalled(context, "com.tencent.mqq")){
                    String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin="+app.getAdmQQ()+"&version=1";//uin是发送过去的qq号码
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
                    startActivity(intent);
                }else{
                    showToast("您还未安装QQ");
                }
                break;
        }
    }
    //请求接口
    private void getData(String strname, String strConpany, String strAddress) {
        // The guid identifies the user in the query string; the form values travel as POST
        // parameters.
        String urlForm = "https://m.pipeshop.example/tools/Manage.ashx"+"?action=FeedbackEdit"+"&guid="+app.user.getGuid();
        EntityRequest<BaseInfo> entityRequest = new EntityRequest<>(urlForm, RequestMethod.POST, BaseInfo.class);
        // Arguments are posted by position: the first as the title field, the second as contact
        // information, the third as the content.
        entityRequest.add("txtFeedbackTitle",strname);
        entityRequest.add("txtContactInformation",strConpany);
        entityRequest.add("txtFeedbackContent",strAddress);

        // The what code 1 tags this request; it is the only one this screen sends.
        request(1, entityRequest, new SimpleHttpListener<BaseInfo>() {
            @Override
            public void onSucceed(int what, Result<BaseInfo> result) {
                // A result not marked succeeded produces no message or navigation here.
                if (result.isSucceed()) {
                    BaseInfo shopRmItem = result.getResult();
                    // Status 1 shows the message and finishes; -7 or -4 show the dialog with the
                    // message; -1 logs out and then shows the message; any other status only shows
                    // it.
                    if (shopRmItem.getStatus() == 1) {
                        showToast(shopRmItem.getMsg());
                        finish();
                    } else if(shopRmItem.getStatus()==-7||shopRmItem.getStatus()==-4){
                        tv_message.setText(shopRmItem.getMsg());
                        dialog.show();
                    }else {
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
                // Failure handling is left to the base listener, and nothing clears the form, so
                // the user can submit again.
                super.onFailed(what);

            }
        });
    }

    /**
     * Resets app.user and clears the login flag, guid, account and the HX credentials. It returns
     * RESULT_OK with loginout=success to the caller, then starts LoginActivity while this screen
     * stays open.
     */
    private void doLoginOut() {
        app.user = new User();
        app.setLogined(false);
        app.setGuid("");
        app.setAccount("");

        Intent intent = new Intent();
        intent.putExtra("loginout","success");
        setResult(RESULT_OK,intent);
        app.setHXpw("");
        app.setHXName("");
        app.setHXOpen(false);
        Intent loginIntent = new Intent(this,LoginActivity.class);
        startActivity(loginIntent);
    }
}
