/*
 * Lets the user top up a balance by entering an amount and choosing Alipay or WeChat Pay through
 * two check boxes, only one of which can be checked at a time. Tapping the recharge button runs
 * over(). over() posts the amount to the recharge endpoint with a channel id. On status 1 it
 * stores the receipt fields in static fields shared with the result screen. For Alipay, the
 * returned order string is paid on a background thread and the outcome is posted to mHandler,
 * which opens PayResultActivity with the stored fields or shows a failure toast. For WeChat, a
 * PayReq built from the response is handed to the WeChat API, and its outcome does not pass
 * through mHandler.
 */
package com.dortetra.steelpipe.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.AlipayModel;
import com.dortetra.steelpipe.entity.AuthResult;
import com.dortetra.steelpipe.entity.PayResult;
import com.dortetra.steelpipe.entity.WeChatPayModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.List;
import java.util.Map;

/**
 * Acts as the listener for both check boxes and the recharge button; the title bar and content are
 * built in the BaseActivity hooks initTitle and initView.
 */
public class RechargeActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private CheckBox aliCheckBox, wechatCherckBox;
    private EditText et;
    private TextView tv_recharge;
    /**
     * Receipt details from the last successful recharge response. They are static so they outlive
     * the response callback and can be read by mHandler when the Alipay result arrives; each new
     * successful response overwrites all five.
     */
    public static String amount, payTime, payee, payType, serialNumber;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        //标题栏的左侧
        //给左侧填充视图
        final View left = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        //给标题栏左侧设置视图
        titleBar.setLeftView(left);

        //标题栏的中间
        //给中间填充视图
        final TextView textView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        //给中间视图设置文字
        textView.setText("充值");
        textView.setTextColor(getResources().getColor(R.color.black));
        //给标题栏中间设置视图
        titleBar.setCenterView(textView);
        getLayoutInflater();

        //标题栏的右侧
        //给右侧填充视图
        final TextView textView1 = (TextView) LayoutInflater.from(this).inflate(R.layout.title_rl_textview, null);
        //给右侧视图设置文字
        textView1.setText("充值记录");
        textView1.setTextColor(getResources().getColor(R.color.black));
        //给标题栏右侧设置视图
        titleBar.setRightView(textView1);

        //给标题栏设置点击事件
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            //左侧回退
            @Override
            public void onLeftClick(View leftView) {
                // Inside the anonymous listener, the qualified super call reaches the inherited
                // back handling of the enclosing activity.
                RechargeActivity.super.onBackPressed();
            }

            //右侧打开充值记录
            @Override
            public void onRightClick(View rightView) {
                startActivity(new Intent(RechargeActivity.this,PayHistoryActivity.class));
            }
        });

        final TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int color = typedValue.data;
        //给标题栏设置一个背景色
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The views looked up below belong to this layout, so it is set first.
        setMyContentView(R.layout.activity_recharge);

        aliCheckBox = (CheckBox) findViewById(R.id.activty_recharge_ali_check_box);
        wechatCherckBox = (CheckBox) findViewById(R.id.activty_recharge_wechat_check_box);
        tv_recharge = (TextView) findViewById(R.id.activity_recharge_btn);
        tv_recharge.setOnClickListener(this);
        aliCheckBox.setOnCheckedChangeListener(this);
        wechatCherckBox.setOnCheckedChangeListener(this);
        // Tapping the row around a check box toggles it through setChecked, so onCheckedChanged
        // still keeps the two boxes exclusive.
        findViewById(R.id.activty_recharge_ali_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aliCheckBox.setChecked(!aliCheckBox.isChecked());
            }
        });
        findViewById(R.id.activty_recharge_wechat_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wechatCherckBox.setChecked(!wechatCherckBox.isChecked());
            }
        });
        et = ((EditText) findViewById(R.id.activity_recharge_et));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.activty_recharge_ali_check_box:
                if (isChecked) {
                    wechatCherckBox.setChecked(false);
                }
                break;
            case R.id.activty_recharge_wechat_check_box:
                if (isChecked) {
                    aliCheckBox.setChecked(false);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_recharge_btn:
                over();
                break;
        }
    }


    /**
     * Validates the amount, then branches on the checked box; with both boxes clear, nothing is
     * sent. Both channels use request id 2, and the WeChat API is registered on every call before
     * the channel is known.
     */
    private void over() {
        final IWXAPI mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        mWxApi.registerApp("YOUR_WECHAT_APP_ID");
        String url;
        final String money = et.getText().toString();
        // Empty input and any text that parses to zero, such as "0.00", get the same prompt; the
        // server receives the raw text, not the parsed float.
        if (money == null || money.equals("") || Float.parseFloat(money) == 0) {
            showToast("请输入充值金额");
        } else {
            if (aliCheckBox.isChecked()) {
                // cid=1 requests an Alipay order and cid=2 below a WeChat order, both tied to the
                // user's guid from the app object.
                url = "https://m.shop.example/tools/Recharge.ashx?action=RechargeAdd&guid=" + app.getGuid()
                        +"&cid=1";
                final EntityRequest<AlipayModel> entityRequest = new EntityRequest<>(url, RequestMethod.POST, AlipayModel.class);
                entityRequest.add("amount",money);
                request(2, entityRequest, new SimpleHttpListener<AlipayModel>() {
                    @Override
                    public void onSucceed(int what, Result<AlipayModel> response) {
                        super.onSucceed(what, response);
                        // Only a successful result with status 1 proceeds; any other status ends
                        // here without a message to the user.
                        if (response.isSucceed() && response.getResult().getStatus() == 1) {
                            final String orderInfo = response.getResult().getOrderStr();   // 订单信息
                            Log.e("fhxx",response.getResult().toString());
                            // Stored before payment starts so that mHandler can forward them to
                            // the result screen once the payment thread reports back.
                            amount = response.getResult().getAmount();
                            payTime = response.getResult().getPayTime();
                            payee = response.getResult().getPayee();
                            payType = response.getResult().getPayType();
                            serialNumber = response.getResult().getSerialNumber();
                            // payV2 blocks until the Alipay flow ends, so it runs on a new thread
                            // and posts its result map to mHandler with SDK_PAY_FLAG to return to
                            // the UI thread.
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(RechargeActivity.this);
                                    Map<String, String> result = alipay.payV2(orderInfo, true);
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            // 在子线程中发起支付
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    }
                    @Override
                    public void onFailed(int what) {
                        super.onFailed(what);
                    }
                });

            } else if (wechatCherckBox.isChecked()) {
                // Checked before any network request, so nothing is sent when WeChat is not
                // installed.
                if (!isWeixinAvilible(this)) {
                    showToast("请先安装微信");
                    return;
                }
                url = "https://m.shop.example/tools/Recharge.ashx?action=RechargeAdd&guid=" + app.getGuid()
                        +"&cid=2";
                final EntityRequest<WeChatPayModel> entityRequest = new EntityRequest<>(url, RequestMethod.POST, WeChatPayModel.class);
                entityRequest.add("amount",money);
                request(2, entityRequest, new SimpleHttpListener<WeChatPayModel>() {
                    @Override
                    public void onSucceed(int what, Result<WeChatPayModel> response) {
                        super.onSucceed(what, response);
                        if (response.isSucceed()) {
                            WeChatPayModel payModel = response.getResult();
                            // Status 1 is the only case that builds a payment request; other
                            // statuses end silently.
                            if(payModel.getStatus() == 1) {
                                Log.e("fhxx",payModel.toString());
                                amount = payModel.getAmount();
                                payTime = payModel.getPayTime();
                                payee = payModel.getPayee();
                                payType = payModel.getPayType();
                                serialNumber = payModel.getSerialNumber();
                                // Every PayReq field, including sign, is copied unchanged from the
                                // server response.
                                PayReq req = new PayReq();
                                req.appId = payModel.getAppId();
                                req.partnerId = payModel.getPartnerId();
                                req.prepayId = payModel.getPrepayId();

                                req.nonceStr = payModel.getNonceStr();
                                req.timeStamp = payModel.getTimeStamp();
                                req.packageValue = payModel.getPackageValue();
                                req.sign = payModel.getSign();
                                // This call only hands the request to WeChat; over() does not wait
                                // for or receive the payment outcome here.
                                mWxApi.sendReq(req);
                            }
                        }
                    }
                    @Override
                    public void onFailed(int what) {
                        super.onFailed(what);
                    }
                });
            }
        }

    }


    /**
     * Message codes that tell mHandler which kind of result map msg.obj holds; SDK_PAY_FLAG tags
     * Alipay payment results from the payment thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by payV2 on the payment thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Forwards the receipt fields saved in over() under extras with the same
                        // names.
                        Intent intent = new Intent(RechargeActivity.this, PayResultActivity.class);
                        intent.putExtra("amount",amount);
                        intent.putExtra("payTime",payTime);
                        intent.putExtra("payee",payee);
                        intent.putExtra("payType",payType);
                        intent.putExtra("serialNumber",serialNumber);
                        startActivity(intent);
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        Toast.makeText(RechargeActivity.this, "充值失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // An authorization result counts as successful only when both the status and the
                // result code match; either way, the toast shows the auth code.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(RechargeActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(RechargeActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Scans the installed packages for the exact WeChat package name and returns true at the first
     * match. It returns false when the list is null or has no match; flag 0 asks for basic package
     * info only.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }

        return false;
    }
}
