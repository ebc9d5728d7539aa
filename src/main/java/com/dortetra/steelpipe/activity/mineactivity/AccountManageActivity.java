/*
 * Shows the account-management screen: a title bar with a back button, three tappable rows and two
 * labels for the account's permission type and review state. Setting up the view either checks the
 * logged-in account or starts the login screen for a result, and every resume re-queries the shop
 * status to refill the labels and the tv_ziliao key. Tapping the audit row picks one of three
 * server checks by that key. When a check allows it, a shared open-time request follows, and
 * dateToStamp compares its expiry with the tap time to choose between a purchase screen and a
 * detail-completion screen.
 */
package com.dortetra.steelpipe.activity.mineactivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.STradUpActivity;
import com.dortetra.steelpipe.activity.accoutdetails.AccountFileActivity;
import com.dortetra.steelpipe.activity.accoutdetails.ShopAuditActivity;
import com.dortetra.steelpipe.activity.processors.ProInformationActivity;
import com.dortetra.steelpipe.activity.shop.ServiceShopActivity;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.EndTimeModel;
import com.dortetra.steelpipe.entity.MineQxModel;
import com.dortetra.steelpipe.entity.SteelEnterpriseInfoModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.JsonResult;
import com.dortetra.steelpipe.net.model.ShopAuditInfo;
import com.dortetra.steelpipe.net.model.ShopAuditResultInfo;
import com.yanzhenjie.nohttp.RequestMethod;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AccountManageActivity extends BaseActivity {
    @BindView(R.id.account_info)
    LinearLayout account_info;
    @BindView(R.id.account_file)
    LinearLayout account_file;
    @BindView(R.id.account_audit)
    LinearLayout account_audit;
    /**
     * Holds the status from the last successful refreshUser response and stays 0 until one
     * arrives.
     */
    private int account_status = 0;

    @BindView(R.id.tv_isquan)
    TextView tv_isquan;
    @BindView(R.id.tv_qesh)
    TextView tv_qesh;
    /**
     * Copied from the first ShopAuditInfo of a fillShop response and then mapped onto the app-wide
     * iisShop flag.
     */
    int isShow;
    /**
     * Routing key for the audit row, written only by the status callbacks. It stays null until
     * getQx gets its first reply, and while it is null a tap on the audit row matches no branch
     * and does nothing.
     */
    String tv_ziliao;
    /**
     * Last status value received by getQx, kept whatever branch that status selects.
     */
    int status;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("账户管理");
        title.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                // Calls the base class's back handling directly through the qualified super, so
                // the back icon acts like the system back key.
                AccountManageActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The layout must be set before ButterKnife.bind, because the bound views are looked up in
        // the content view that exists at bind time.
        setMyContentView(R.layout.activity_account_manage);
        ButterKnife.bind(this);
        // A missing or empty guid counts as logged out, so the login screen is started for a
        // result instead of checking the account; onActivityResult continues from there.
        if (app.getGuid()!=null&&!TextUtils.isEmpty(app.getGuid())){
            refreshUser();
        }else {
            Intent loginIntent = new Intent(context, LoginActivity.class);
            startActivityForResult(loginIntent, REQUESTCODE_LOGIN);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one and each return from a screen started
        // here, so the labels reflect any change made on those screens.
        getQx();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK closes this screen, whatever the request code, so
        // backing out of login also leaves account management. An OK result refreshes the user
        // only when it comes from the login request.
        if (resultCode==RESULT_OK){
            if (requestCode==REQUESTCODE_LOGIN){
                refreshUser();
            }
        }else{
            finish();
        }
    }

    @OnClick({R.id.account_info, R.id.account_file, R.id.account_audit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_info://企业信息
                startActivity(new Intent(AccountManageActivity.this,ShopAuditActivity.class));
                break;
            case R.id.account_file://个人文件
                startActivity(new Intent(AccountManageActivity.this,AccountFileActivity.class));
                break;
            case R.id.account_audit://账户审核
                // The constant is on the left of equals, so a null tv_ziliao falls through every
                // branch without an exception. The keys are the exact strings getQx and getfill
                // assign.
                if ("用钢企业资料完善".equals(tv_ziliao)){
                    getInfoMessage();
                }else if("钢铁加工资料完善".equals(tv_ziliao)){
                    fillShop();
                }else if ("钢铁贸易资料完善".equals(tv_ziliao)){
                    STGetSteelTradeEnterpriseLimit();
                }else if ("未选择".equals(tv_ziliao)){
                    startActivity(new Intent(AccountManageActivity.this,ShopAuditActivity.class));
                }

                break;
        }

    }
    //获取权限状态
    private void getQx() {
        String url = "https://m.steelshop.example/tools/manage.ashx?action=ShopStatus&guid="+app.getGuid();
        EntityRequest<MineQxModel> requestShow = new EntityRequest<>(url, RequestMethod.GET, MineQxModel.class);
        // On success the handler fills both labels and tv_ziliao from the status and shop type;
        // failure has no handling beyond the listener's base behaviour.
        request(1, requestShow, new SimpleHttpListener<MineQxModel>() {
            @Override
            public void onSucceed(int what, Result<MineQxModel> t) {
                super.onSucceed(what,t);
                if (t.isSucceed()){
                    // Status 1 means approved, and the shop type then picks the label and the key
                    // (3 processing, 4 steel-using, 5 supply-chain). Any other shop type updates
                    // only the review label and leaves tv_isquan and tv_ziliao as they were.
                    status = t.getResult().getStatus();
                    if (t.getResult().getStatus()==1){
                        tv_qesh.setText("审核通过");
                        if (t.getResult().getShopType()==3){
                            tv_isquan.setText("钢铁加工企业");
                            tv_ziliao = "钢铁加工资料完善";
                        }else if (t.getResult().getShopType()==4){
                            tv_isquan.setText("用钢企业");
                            tv_ziliao = "用钢企业资料完善";
                        }else if (t.getResult().getShopType()==5){
                            tv_isquan.setText("供应链商家");
                            tv_ziliao = "钢铁贸易资料完善";
                        }
                    }else if (t.getResult().getStatus()==-2){
                        tv_ziliao = "未选择";
                        tv_qesh.setText("未上传");
                        tv_isquan.setText("无权限");
                    }else if (t.getResult().getStatus()==-5){
                        tv_ziliao = "未选择";
                        tv_qesh.setText("未通过");
                        tv_isquan.setText("无权限");
                    }else if (t.getResult().getStatus()==-6){
                        tv_ziliao = "未选择";
                        tv_qesh.setText("审核中");
                        tv_isquan.setText("无权限");
                    }
                }else{
                    // An unsuccessful reply is shown like the not-uploaded state.
                    tv_ziliao = "未选择";
                    tv_qesh.setText("未上传");
                    tv_isquan.setText("无权限");
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });

    }

    //填充加工资料请求网络验证是否有店铺权限
    private void fillShop() {
        String url = "https://m.steelshop.example/tools/manage.ashx?action=ShopAuditShow2&guid="+App.getInstance().getGuid();
        Log.e("guiid",App.getInstance().getGuid());
        EntityRequest<ShopAuditResultInfo> requestShow = new EntityRequest<>(url, RequestMethod.GET, ShopAuditResultInfo.class);
        request(1, requestShow, new SimpleHttpListener<ShopAuditResultInfo>() {
            @Override
            public void onSucceed(int what, Result<ShopAuditResultInfo> t) {
                // Only a successful reply whose status is 1 leads to any navigation; an
                // unsuccessful one only shows a network-failure toast.
                if (t.isSucceed()){
                    ShopAuditResultInfo resultInfo = t.getResult();
                    if (resultInfo.getStatus()==1){

                        // The audit array may be null or empty, and in that case the app-wide
                        // iisShop flag keeps whatever value an earlier call or another screen left
                        // in it.
                        if(t.getResult().getShopAudit()!=null && t.getResult().getShopAudit().length>0) {
                            ShopAuditInfo shopAuditInfo = t.getResult().getShopAudit()[0];
                            isShow = shopAuditInfo.getIsShow();
                            Log.e("fhxx", shopAuditInfo.getIsShow() + " 请求到");
                            // isShow 0 maps to iisShop 1 (purchase check) and isShow 1 maps to
                            // iisShop 2 (go to the audit screen). Any other value leaves the flag
                            // unchanged.
                            if (isShow==0){
                                app.setiisShop(1);
                            }else if(isShow==1){
                                app.setiisShop(2);

                            }
                        }
                        if (app.getiisShop()==1){//去购买开通
                            // Taken before the open-time request is sent, so the expiry is
                            // compared with the moment of the tap rather than with the moment of
                            // the reply.
                            final long time = new Date().getTime();
                            String url = "https://m.steelshop.example/tools/manage.ashx?action=ShopOpenTime&guid=" + app.getGuid();
                            EntityRequest<EndTimeModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, EndTimeModel.class);
                            request(2, entityRequest, new SimpleHttpListener<EndTimeModel>() {
                                @Override
                                public void onSucceed(int what, Result<EndTimeModel> t) {
                                    super.onSucceed(what, t);
                                    if (t.isSucceed()){
                                        final Intent intent = new Intent(AccountManageActivity.this, ServiceShopActivity.class);
                                        intent.putExtra("type","dpkt");
                                        // The detail screen opens only when the status is 1 and
                                        // the tap time is not later than the expiry. For example,
                                        // tap time 1000 against expiry stamp 999 gives 1000 > 999
                                        // and opens the purchase screen, while equal stamps open
                                        // ProInformationActivity.
                                        if (t.getResult().getStatus()==1){
                                            try {
                                                if (time > dateToStamp(t.getResult().getOpenExpireTime())){
                                                    showToast("请先购买加工开通");
                                                    startActivity(intent);
                                                }else{
                                                    Intent intent11 = new Intent(AccountManageActivity.this, ProInformationActivity.class);
                                                    startActivity(intent11);

                                                }
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        }else {
                                            showToast("请先购买加工开通");
                                            startActivity(intent);
                                        }
                                    }
                                }

                                @Override
                                public void onFailed(int what) {
                                    super.onFailed(what);
                                }
                            });
                        }else if (app.getiisShop() == 2) {//去完善铺
                            Intent intent = new Intent(AccountManageActivity.this, ShopAuditActivity.class);
                            startActivity(intent);
                        }else if (app.getiisShop() == 0) {
                            Intent intent = new Intent(AccountManageActivity.this, ShopAuditActivity.class);
                            startActivity(intent);
                        }
                    }
                }
                else{
                    showToast("联网失败！");
                }
                // Here the base onSucceed runs after the handling instead of before it, unlike the
                // other listeners in this class.
                super.onSucceed(what, t);
            }



            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }
        });
    }
    //请求贸易验证栏目是否是完善后的店铺
    private void STGetSteelTradeEnterpriseLimit() {
        String url = "https://m.steelshop.example/tools/manage.ashx?action=GetSteelTradeEnterpriseLimit&guid=" + App.getInstance().getGuid();
        EntityRequest<JsonResult> entityRequest = new EntityRequest<>(url, RequestMethod.GET, JsonResult.class);
        request(1, entityRequest, new SimpleHttpListener<JsonResult>() {
            @Override
            public void onSucceed(int what, Result<JsonResult> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()){
                    // Status 1 goes on to the open-time check. -1 opens login as a plain activity,
                    // so onActivityResult is not involved. 2 and -2 show the server message and
                    // open the audit screen, and any other status only shows the message.
                    if (t.getResult().getStatus()==1){//判断是否开通并且填写完善
                        final long time = new Date().getTime();
                        String url = "https://m.steelshop.example/tools/manage.ashx?action=ShopOpenTime&guid=" + App.getInstance().getGuid();
                        EntityRequest<EndTimeModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, EndTimeModel.class);
                        // Follows the same expiry rule as the processing path, but on success it
                        // opens STradUpActivity.
                        request(3, entityRequest, new SimpleHttpListener<EndTimeModel>() {
                            @Override
                            public void onSucceed(int what, Result<EndTimeModel> t) {
                                super.onSucceed(what, t);
                                if (t.isSucceed()){
                                    final Intent intent = new Intent(AccountManageActivity.this, ServiceShopActivity.class);
                                    intent.putExtra("type", "dpkt");
                                    if (t.getResult().getStatus()==1){
                                        try {
                                            Log.e("fhxx","  获取"+t.getResult().getOpenExpireTime());
                                            // This log line parses the expiry itself, so a
                                            // malformed expiry throws here and skips the
                                            // comparison below.
                                            Log.e("fhxx,","当前"+time+"  获取"+dateToStamp(t.getResult().getOpenExpireTime()));
                                            if (time > dateToStamp(t.getResult().getOpenExpireTime())){
                                                showToast("请先购买店铺开通");
                                                startActivity(intent);
                                            }else{
                                                startActivity(new Intent(AccountManageActivity.this, STradUpActivity.class));
                                            }
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                    }else {
                                        showToast("请先购买店铺开通");
                                        startActivity(intent);
                                    }
                                }
                            }

                            @Override
                            public void onFailed(int what) {
                                super.onFailed(what);
                            }
                        });
                    }else if (t.getResult().getStatus()==-1){//未登录，登录



                        startActivity(new Intent(AccountManageActivity.this, LoginActivity.class));


                    }else if (t.getResult().getStatus()==2){//没有权限前往申请

                        showToast(t.getResult().getMsg());
                        startActivity(new Intent(AccountManageActivity.this,ShopAuditActivity.class));
                    }else if (t.getResult().getStatus()==-2){
                        showToast(t.getResult().getMsg());
                        startActivity(new Intent(AccountManageActivity.this,ShopAuditActivity.class));
                    }else {
                        showToast(t.getResult().getMsg());
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }
    //请求用钢企业验证栏目是否是完善后的店铺
    private void getInfoMessage() {
        String url = "https://m.steelshop.example/tools/manage.ashx?action=UseSteelEnterpriseInfoShow&guid=" + App.getInstance().getGuid();
        EntityRequest<SteelEnterpriseInfoModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, SteelEnterpriseInfoModel.class);
        request(1, entityRequest, new SimpleHttpListener<SteelEnterpriseInfoModel>() {
            @Override
            public void onSucceed(int what, Result<SteelEnterpriseInfoModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()){
                    // Local variable that hides the status field, so this reply never changes the
                    // value getQx stored.
                    int status = t.getResult().getStatus();
                    if (status==2){//没有权限前往申请
                        showToast(t.getResult().getMsg());
                        startActivity(new Intent(AccountManageActivity.this, ShopAuditActivity.class));
                    }else if (status==-1){//未登录
                        startActivity(new Intent(AccountManageActivity.this, LoginActivity.class));
                    }else if (status==0){//申请
                        final long time = new Date().getTime();
                        String url = "https://m.steelshop.example/tools/manage.ashx?action=ShopOpenTime&guid=" + App.getInstance().getGuid();
                        EntityRequest<EndTimeModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, EndTimeModel.class);
                        request(3, entityRequest, new SimpleHttpListener<EndTimeModel>() {
                            @Override
                            public void onSucceed(int what, Result<EndTimeModel> t) {
                                super.onSucceed(what, t);
                                if (t.isSucceed()){
                                    final Intent intent = new Intent(AccountManageActivity.this, ServiceShopActivity.class);
                                    intent.putExtra("type", "dpkt");
                                    if (t.getResult().getStatus()==1){
                                        try {
                                            // The purchase screen opens when the tap time is
                                            // strictly later than the parsed expiry, and also when
                                            // the open-time status is not 1.
                                            if (time > dateToStamp(t.getResult().getOpenExpireTime())){
                                                showToast("请先购买店铺开通");
                                                startActivity(intent);
                                            }else{
                                                startActivity(new Intent(AccountManageActivity.this, SteelEnterpriseActivity.class));
                                            }
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                    }else {
                                        showToast("请先购买店铺开通");
                                        startActivity(intent);
                                    }
                                }
                            }

                            @Override
                            public void onFailed(int what) {
                                super.onFailed(what);
                            }
                        });
                    }else if (status==1){//通过
                        final long time = new Date().getTime();
                        String url = "https://m.steelshop.example/tools/manage.ashx?action=ShopOpenTime&guid=" + App.getInstance().getGuid();
                        EntityRequest<EndTimeModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, EndTimeModel.class);
                        request(3, entityRequest, new SimpleHttpListener<EndTimeModel>() {
                            @Override
                            public void onSucceed(int what, Result<EndTimeModel> t) {
                                super.onSucceed(what, t);
                                if (t.isSucceed()){
                                    final Intent intent = new Intent(AccountManageActivity.this, ServiceShopActivity.class);
                                    intent.putExtra("type", "dpkt");
                                    if (t.getResult().getStatus()==1){
                                        try {
                                            Log.e("fhxx","  获取"+t.getResult().getOpenExpireTime());
                                            // Parses the expiry once for logging and again for the
                                            // comparison, so a parse failure is caught before any
                                            // navigation.
                                            Log.e("fhxx,","当前"+time+"  获取"+dateToStamp(t.getResult().getOpenExpireTime()));
                                            if (time > dateToStamp(t.getResult().getOpenExpireTime())){
                                                showToast("请先购买店铺开通");
                                                startActivity(intent);
                                            }else{
                                                startActivity(new Intent(AccountManageActivity.this, SteelEnterpriseActivity.class));
                                            }
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                    }else {
                                        showToast("请先购买店铺开通");
                                        startActivity(intent);
                                    }
                                }
                            }

                            @Override
                            public void onFailed(int what) {
                                super.onFailed(what);
                            }
                        });
                    }else{
                        showToast(t.getResult().getMsg());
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
     * Turns expiry text of the form year/month/day hour:minute:second into epoch milliseconds,
     * using the device's default time zone, so it can be compared with Date.getTime(). Text that
     * does not match the pattern throws ParseException to the caller.
     */
    public long dateToStamp(String time) throws ParseException {
        // A new formatter is built on each call, so no formatter is shared between callbacks.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = simpleDateFormat.parse(time);
        long ts = date.getTime();
        return ts;
    }


    /**
     * Asks the server for the account's status and keeps it in account_status. Both initView and a
     * successful login result call it.
     */
    private void refreshUser() {
        String url = "https://m.steelshop.example/tools/Manage.ashx?action=EasemobIsOpen&guid=" + app.getGuid();
        Log.e("refreshUser",url);
        EntityRequest<JsonResult> requestShow = new EntityRequest<>(url, RequestMethod.GET, JsonResult.class);
        request(1, requestShow, new SimpleHttpListener<JsonResult>() {
            @Override
            public void onSucceed(int what, Result<JsonResult> t) {
                super.onSucceed(what, t);
                if(t.isSucceed()) {
                    account_status = t.getResult().getStatus();
                    if (t.getResult().getStatus()==0){
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }
    //请求网络验证是否有店铺权限
    private void getfill() {
        String url = "https://m.steelshop.example/tools/manage.ashx?action=ShopAuditShow2&guid="+app.getGuid();
        Log.e("guiid",app.getGuid());
        EntityRequest<ShopAuditResultInfo> requestShow = new EntityRequest<>(url, RequestMethod.GET, ShopAuditResultInfo.class);
        request(1, requestShow, new SimpleHttpListener<ShopAuditResultInfo>() {
            @Override
            public void onSucceed(int what, Result<ShopAuditResultInfo> t) {
                super.onSucceed(what, t);
                // The body of this branch reads the first audit entry's category ID and does not
                // store it, so a status of 1 leaves the labels and the key unchanged.
                if (t.getResult().getStatus()==1){
                   t.getResult().getShopAudit()[0].getShopCategoryID();
                }else {
                    tv_ziliao = "未选择";
                    tv_isquan.setText("无权限");
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }
}
