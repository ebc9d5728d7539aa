/*
 * Drives the account tab of MainActivity: on each resume it decides from the app's login state
 * whether to show a logged-out header or to send a batch of GET requests, keyed by the stored
 * guid, whose callbacks fill the title, company name, coin balance, avatar, badge icons and a
 * certification banner. Several callbacks share state through fields and view text: IsShopOpen
 * writes the identification label, getUserMessage reads it to pick tvEnterState, and getQx stores
 * ShopTyep, which the banner's click handler uses to choose a follow-up screen. Menu clicks open
 * other screens, and most of them send logged-out users to LoginActivity instead. Tapping the
 * avatar opens a two-item dialog; the camera or gallery choice passes a permission check, returns
 * in onActivityResult, is cropped if it came from the camera, is uploaded, and is then saved as
 * the shop logo by UpUserHead.
 */
package com.dortetra.steelpipe.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.common.ui.customimageview.CircleImageView;
import com.dortetra.steelpipe.MainActivity;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.BillManageActivity;
import com.dortetra.steelpipe.activity.RechargeActivity;
import com.dortetra.steelpipe.activity.STradUpActivity;
import com.dortetra.steelpipe.activity.SettingActivity;
import com.dortetra.steelpipe.activity.accoutdetails.ShopAuditActivity;
import com.dortetra.steelpipe.activity.mineactivity.AccountManageActivity;
import com.dortetra.steelpipe.activity.mineactivity.BuyHistoryActivity;
import com.dortetra.steelpipe.activity.mineactivity.CategoryActivity;
import com.dortetra.steelpipe.activity.mineactivity.CollectActivity;
import com.dortetra.steelpipe.activity.mineactivity.FeedbackActivity;
import com.dortetra.steelpipe.activity.mineactivity.InviteActivity;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.activity.mineactivity.MessageActivity;
import com.dortetra.steelpipe.activity.mineactivity.SteelEnterpriseActivity;
import com.dortetra.steelpipe.activity.mineactivity.SteelStoreActivity;
import com.dortetra.steelpipe.activity.processors.ProInformationActivity;
import com.dortetra.steelpipe.activity.shop.ServiceShopActivity;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.base.BaseFragment;
import com.dortetra.steelpipe.entity.CoinNumberModel;
import com.dortetra.steelpipe.entity.EndTimeModel;
import com.dortetra.steelpipe.entity.MainLetterExistsModel;
import com.dortetra.steelpipe.entity.MineHeaderModel;
import com.dortetra.steelpipe.entity.MineQxModel;
import com.dortetra.steelpipe.entity.ShopShowModel;
import com.dortetra.steelpipe.entity.User;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.JsonResult;
import com.dortetra.steelpipe.net.model.uploadResult;
import com.dortetra.steelpipe.util.CommonHelper;
import com.dortetra.steelpipe.util.ConstanceValue;
import com.dortetra.steelpipe.util.FileUtils;
import com.dortetra.steelpipe.util.ImageLoaderHelper;
import com.yalantis.ucrop.UCrop;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class MineFragmentNew extends BaseFragment implements View.OnClickListener {

    private LinearLayout ll_mine_collection;
    private LinearLayout ll_mine_shopping;
    private LinearLayout ll_mine_qgzx;
    private LinearLayout ll_mine_bill;
    private LinearLayout ll_mine_category;
    private LinearLayout ll_mine_buy_history;
    private LinearLayout ll_mine_yqyl;
    private LinearLayout ll_mine_update;
    private LinearLayout ll_mine_feedback;
    private LinearLayout ll_mine_qq_service;
    private LinearLayout ll_mine_setting;
    private LinearLayout ll_login;
    private LinearLayout ll_login_no;
    private TextView tv_title;
    private TextView tv_up_header;
    private ImageView image_message;
    private ImageView image_new;
    private ImageView image_isread;
    private ImageView image_qgzx;
    private RelativeLayout rl_mine_qgzx;
    private CircleImageView mine_avatar;
    private TextView tv_recharge, tv_steelMoney;
    private ImageView image_right;
    /**
     * Set by checkLogin from whether the stored account is empty, while the click handlers and
     * onResume read activity.app.getLogined() instead.
     */
    boolean logined;
    private App instance;
    private TextView tv_company_title;
    private TextView tv_identification, tv_enter_state;
    private RelativeLayout rl_enter_state;
    /**
     * Banner action code chosen in getUserMessage: 1 for an incomplete company profile, 2 for
     * under review, 3 for not certified, 4 for certified. It stays 0 until a reply sets it, and at
     * 0 a banner tap does nothing.
     */
    int tvEnterState;
    /**
     * Shop type from getQx's reply. The state-4 banner branch in onClick maps 3, 4 and 5 to three
     * different profile screens. It stays 0 on a fresh fragment until a status-1 reply arrives.
     */
    int ShopTyep;
    /**
     * Host set in onAttach. Every request URL reads the guid through its app field, so the
     * fragment must be attached before any method here runs.
     */
    MainActivity activity;

    /**
     * Casts the host to MainActivity, so attaching this fragment to any other activity throws
     * ClassCastException here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_mine_new;
    }

    /**
     * Runs on every return to the tab, including when LoginActivity, the camera, the picker or the
     * crop screen closes, so all header data is fetched again each time. isLogin only queues its
     * request. The branch below uses the app flag as it stands now, so a later -1 reply logs out
     * after these requests have already been sent.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkLogin();
        isLogin();
        // Logged-out look: the banner, badges and change-avatar link are hidden, and the default
        // face image replaces any loaded avatar.
        if (!activity.app.getLogined()) {
            rl_enter_state.setVisibility(View.GONE);
            tv_title.setText("登录");
            image_new.setVisibility(View.GONE);
            tv_up_header.setVisibility(View.GONE);
            mine_avatar.setImageResource(R.mipmap.mine_face);
            image_isread.setVisibility(View.GONE);
        } else {
            // Only enter state 0 reveals the banner. Other values leave its visibility as it was,
            // and the banner's state-4 click sets 10 so that later resumes skip this.
            if (activity.app.getEnterState() == 0) {
                rl_enter_state.setVisibility(View.VISIBLE);
            }
            tv_up_header.setVisibility(View.VISIBLE);
            // These eight requests go out together, and nothing here orders their replies.
            // getUserMessage reads the label that IsShopOpen's reply writes, so its banner choice
            // depends on which reply was handled first.
            getQx();
            IsShopOpen();
            getIsQG();
            getIsReadHeader();
            getHeader();
            getHowMoney();
            getCategory();
            getUserMessage();
        }
    }

    /**
     * getView() returns the fragment's view here, since that view is created before
     * onActivityCreated. Listeners are attached only after initView, so the dialog builder exists
     * before the avatar can be tapped.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initListener();
    }

    /**
     * Finds every view by id and then builds the upload dialog and the image helper through
     * initViews. All these fields must be set before onResume, which writes to them without null
     * checks.
     */
    private void initView() {
        ll_login_no = getView().findViewById(R.id.ll_login_no);
        ll_login = getView().findViewById(R.id.ll_login);
        ll_mine_shopping = getView().findViewById(R.id.ll_mine_shopping);
        ll_mine_collection = getView().findViewById(R.id.ll_mine_collection);
        ll_mine_qgzx = getView().findViewById(R.id.ll_mine_qgzx);
        rl_mine_qgzx = getView().findViewById(R.id.rl_mine_qgzx);
        ll_mine_bill = getView().findViewById(R.id.ll_mine_bill);
        ll_mine_category = getView().findViewById(R.id.ll_mine_category);
        ll_mine_buy_history = getView().findViewById(R.id.ll_mine_buy_history);
        ll_mine_yqyl = getView().findViewById(R.id.ll_mine_yqyl);
        ll_mine_update = getView().findViewById(R.id.ll_mine_update);
        ll_mine_feedback = getView().findViewById(R.id.ll_mine_feedback);
        ll_mine_qq_service = getView().findViewById(R.id.ll_mine_qq_service);
        ll_mine_setting = getView().findViewById(R.id.ll_mine_setting);
        tv_title = getView().findViewById(R.id.tv_title);
        tv_recharge = getView().findViewById(R.id.tv_recharge);
        tv_steelMoney = getView().findViewById(R.id.tv_steelMoney);
        mine_avatar = getView().findViewById(R.id.mine_avatar);
        image_message = getView().findViewById(R.id.image_message);
        image_new = getView().findViewById(R.id.image_new);
        image_isread = getView().findViewById(R.id.image_isread);
        image_qgzx = getView().findViewById(R.id.image_qgzx);
        image_right = getView().findViewById(R.id.image_right);
        tv_up_header = getView().findViewById(R.id.tv_up_header);
        tv_company_title = getView().findViewById(R.id.tv_company_title);
        tv_identification = getView().findViewById(R.id.tv_identification);
        tv_enter_state = getView().findViewById(R.id.tv_enter_state);
        rl_enter_state = getView().findViewById(R.id.rl_enter_state);
        initViews();
    }

    /**
     * Routes every tappable view to onClick. A view that is missing from this list never reaches
     * its case there.
     */
    private void initListener() {
        ll_login_no.setOnClickListener(this);
        ll_login.setOnClickListener(this);
        ll_mine_shopping.setOnClickListener(this);
        ll_mine_collection.setOnClickListener(this);
        ll_mine_qgzx.setOnClickListener(this);
        rl_mine_qgzx.setOnClickListener(this);
        ll_mine_bill.setOnClickListener(this);
        ll_mine_category.setOnClickListener(this);
        ll_mine_buy_history.setOnClickListener(this);
        ll_mine_yqyl.setOnClickListener(this);
        ll_mine_update.setOnClickListener(this);
        ll_mine_feedback.setOnClickListener(this);
        ll_mine_qq_service.setOnClickListener(this);
        ll_mine_setting.setOnClickListener(this);
        tv_recharge.setOnClickListener(this);
        image_message.setOnClickListener(this);
        tv_up_header.setOnClickListener(this);
        image_right.setOnClickListener(this);
        mine_avatar.setOnClickListener(this);
        tv_enter_state.setOnClickListener(this);
    }

    /**
     * Chooses between the logged-in and logged-out header blocks using only whether the stored
     * account string is null or empty, since TextUtils.isEmpty treats both the same.
     */
    private void checkLogin() {
        if (TextUtils.isEmpty(activity.app.getAccount())) {
            logined = false;
            ll_login_no.setVisibility(View.VISIBLE);
            ll_login.setVisibility(View.GONE);
        } else {
            logined = true;
            ll_login_no.setVisibility(View.GONE);
            ll_login.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the image_new icon only when the TaskLogStatistics reply succeeds with status 1. Any
     * other status, or a result that isn't successful, hides it, and onFailed leaves it as it was.
     */
    private void getCategory() {
        String url = "https://m.pipe-mall.example/tools/manage.ashx?action=TaskLogStatistics&guid=" + activity.app.getGuid();
        EntityRequest<CoinNumberModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, CoinNumberModel.class);
        request(1, entityRequest, new SimpleHttpListener<CoinNumberModel>() {
            @Override
            public void onSucceed(int what, Result<CoinNumberModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    if (t.getResult().getStatus() == 1) {
                        image_new.setVisibility(View.VISIBLE);
                    } else {
                        image_new.setVisibility(View.GONE);
                    }
                } else {
                    image_new.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    /**
     * Most cases share one pattern: open the target screen when logged in, otherwise start
     * LoginActivity for a result with LOGIN. The account rows, the update check, the chat link,
     * the avatar dialog and the banner skip that check. Login state is read from the app on each
     * click.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_login_no:
                // No branch in onActivityResult handles LOGIN. The header refreshes because
                // onResume runs when LoginActivity closes.
                startActivityForResult(new Intent(activity, LoginActivity.class), LOGIN);
                break;
            case R.id.ll_login:
            case R.id.image_right:
                startActivity(new Intent(activity, AccountManageActivity.class));
                break;
            case R.id.tv_recharge:
                if (activity.app.getLogined()) {
                    startActivity(new Intent(activity, RechargeActivity.class));
                } else {
                    startActivityForResult(new Intent(activity, LoginActivity.class), LOGIN);
                }
                break;
            case R.id.ll_mine_collection:
                if (activity.app.getLogined()) {
                    startActivity(new Intent(activity, CollectActivity.class));
                } else {
                    startActivityForResult(new Intent(activity, LoginActivity.class), LOGIN);
                }
                break;
            case R.id.image_message:
                if (activity.app.getLogined()) {
                    startActivity(new Intent(activity, MessageActivity.class));
                } else {
                    startActivityForResult(new Intent(activity, LoginActivity.class), LOGIN);
                }
                break;
            case R.id.tv_up_header:
            case R.id.mine_avatar:
                // listDialog is a Builder, so each show() creates a fresh dialog from the items
                // set in initFileDialog.
                listDialog.show();
                break;
            case R.id.tv_enter_state:
                // tvEnterState holds whatever the last getUserMessage reply chose. At 0 none of
                // these branches match and the tap does nothing.
                if (tvEnterState == 1) {
                    startActivity(new Intent(getContext(), ShopAuditActivity.class));
                } else if (tvEnterState == 2) {
                    showToast("企业资料审核中，请等待");
                } else if (tvEnterState == 3) {
                    Intent intent = new Intent(getContext(), ServiceShopActivity.class);
                    intent.putExtra("type", "dpkt");
                    startActivity(intent);
                } else if (tvEnterState == 4) {
                    Log.e("fhxxx", activity.app.getEnterState() + "  ---  ");
                    // With enter state 0, the profile screen matching ShopTyep opens: for example,
                    // 4 opens SteelEnterpriseActivity. The state then becomes 10 and the banner is
                    // hidden, so onResume no longer shows it. If ShopTyep is not 3, 4 or 5, no
                    // screen opens but the state still moves to 10.
                    if (activity.app.getEnterState() == 0) {
                        rl_enter_state.setVisibility(View.VISIBLE);
                        if (ShopTyep == 3) {
                            Intent intent = new Intent(getContext(), ProInformationActivity.class);
                            startActivity(intent);
                        } else if (ShopTyep == 4) {
                            startActivity(new Intent(getContext(), SteelEnterpriseActivity.class));
                        } else if (ShopTyep == 5) {
                            startActivity(new Intent(getContext(), STradUpActivity.class));
                        }
                        activity.app.setEnterState(10);
                        rl_enter_state.setVisibility(View.GONE);
                    } else if (activity.app.getEnterState() == 10) {
                        rl_enter_state.setVisibility(View.GONE);
                    }

                }

                break;
            case R.id.ll_mine_shopping:
                if (activity.app.getLogined()) {
                    Intent intent = new Intent(activity, ServiceShopActivity.class);
                    intent.putExtra("type", "");
                    startActivity(intent);
                } else {
                    startActivityForResult(new Intent(activity, LoginActivity.class), LOGIN);
                }
                break;
            case R.id.rl_mine_qgzx:
            case R.id.ll_mine_qgzx:
                if (activity.app.getLogined()) {
                    startActivity(new Intent(activity, SteelStoreActivity.class));
                } else {
                    startActivityForResult(new Intent(activity, LoginActivity.class), LOGIN);
                }
                break;
            case R.id.ll_mine_bill:
                if (activity.app.getLogined()) {
                    startActivity(new Intent(activity, BillManageActivity.class));
                } else {
                    startActivityForResult(new Intent(activity, LoginActivity.class), LOGIN);
                }
                break;
            case R.id.ll_mine_category:
                if (activity.app.getLogined()) {
                    startActivity(new Intent(activity, CategoryActivity.class));
                } else {
                    startActivityForResult(new Intent(activity, LoginActivity.class), LOGIN);
                }
                break;
            case R.id.ll_mine_buy_history:
                if (activity.app.getLogined()) {
                    startActivity(new Intent(activity, BuyHistoryActivity.class));
                } else {
                    startActivityForResult(new Intent(activity, LoginActivity.class), LOGIN);
                }
                break;
            case R.id.ll_mine_yqyl:
                if (activity.app.getLogined()) {
                    startActivity(new Intent(activity, InviteActivity.class));
                } else {
                    startActivityForResult(new Intent(activity, LoginActivity.class), LOGIN);
                }
                break;
            case R.id.ll_mine_update:
                // No login check here: the update check runs for every user through the host's
                // helper.
                activity.updateVersionUtil.checkAppUpdate(true);
                break;
            case R.id.ll_mine_qq_service:
                // Opens a chat deep link to the admin account only when at least one of the three
                // listed package names is installed. Otherwise a toast says the app is missing.
                // ACTION_VIEW lets the installed app resolve the mqqwpa URI.
                if (CommonHelper.isSpecialApplInstalled(activity, "com.tencent.mobileqq") ||
                        CommonHelper.isSpecialApplInstalled(activity, "com.tencent.tim") ||
                        CommonHelper.isSpecialApplInstalled(activity, "com.tencent.mqq")) {
                    String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + activity.app.getAdmQQ() + "&version=1";
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
                } else {
                    showToast("您还未安装QQ");
                }
                break;
            case R.id.ll_mine_setting:
                if (activity.app.getLogined()) {
                    startActivity(new Intent(activity, SettingActivity.class));
                } else {
                    startActivityForResult(new Intent(activity, LoginActivity.class), LOGIN);
                }
                break;
            case R.id.ll_mine_feedback:
                if (activity.app.getLogined()) {
                    startActivity(new Intent(activity, FeedbackActivity.class));
                } else {
                    startActivityForResult(new Intent(activity, LoginActivity.class), LOGIN);
                }
                break;
        }
    }

    /**
     * Stores the shop type only when the ShopStatus reply has status 1. Otherwise ShopTyep keeps
     * its previous value, which is 0 on a fresh fragment.
     */
    private void getQx() {
        String url = "https://m.pipe-mall.example/tools/manage.ashx?action=ShopStatus&guid=" + activity.app.getGuid();
        EntityRequest<MineQxModel> requestShow = new EntityRequest<>(url, RequestMethod.GET, MineQxModel.class);
        request(1, requestShow, new SimpleHttpListener<MineQxModel>() {
            @Override
            public void onSucceed(int what, Result<MineQxModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    if (t.getResult().getStatus() == 1) {
                        ShopTyep = t.getResult().getShopType();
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
     * Toggles the image_qgzx icon from isExists, where 1 shows it and any other value hides it,
     * but only when the reply status is 1. Other statuses and failed requests leave it unchanged.
     */
    private void getIsQG() {
        String url = "https://m.pipe-mall.example/tools/Manage.ashx?action=PurchaseReplyAllExists&guid=" + activity.app.getGuid();
        EntityRequest<MainLetterExistsModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, MainLetterExistsModel.class);
        request(1, entityRequest, new SimpleHttpListener<MainLetterExistsModel>() {
            @Override
            public void onSucceed(int what, Result<MainLetterExistsModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    if (t.getResult().getStatus() == 1) {
                        int isExists = t.getResult().getIsExists();
                        if (isExists == 1) {
                            image_qgzx.setVisibility(View.VISIBLE);
                        } else {
                            image_qgzx.setVisibility(View.GONE);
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
     * Writes the coin balance after a fixed prefix when status is 1, and a different status keeps
     * the old text. Unlike the other GET fetches in onResume, a result that isn't successful shows
     * a network-error toast.
     */
    private void getHowMoney() {
        String url = "https://m.pipe-mall.example/tools/Login.ashx?action=UserSteelCoinNumber&guid=" + activity.app.getGuid();
        EntityRequest<CoinNumberModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, CoinNumberModel.class);
        request(1, entityRequest, new SimpleHttpListener<CoinNumberModel>() {
            @Override
            public void onSucceed(int what, Result<CoinNumberModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    if (t.getResult().getStatus() == 1) {
                        tv_steelMoney.setText("钢币:" + t.getResult().getResult());
                    }
                } else {
                    showToast("网络错误");
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }


    /**
     * Fills the company and phone labels and picks the banner state from shopStatus: "0" gives 1,
     * "2" gives 2, and "1" gives 3 or 4 depending on the identification label. Any other status
     * leaves tvEnterState and the banner text unchanged.
     */
    private void getUserMessage() {
        String url = "https://m.pipe-mall.example/tools/Manage.ashx?action=ShopUserShow&guid=" + activity.app.getGuid();
        EntityRequest<ShopShowModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, ShopShowModel.class);
        request(1, entityRequest, new SimpleHttpListener<ShopShowModel>() {
            @Override
            public void onSucceed(int what, Result<ShopShowModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    if (t.getResult().getStatus() == 1) {
                        // Uses only the first shop user, so the reply must hold at least one
                        // entry.
                        ShopShowModel.ShopUserBean shopUserBean = t.getResult().getShopUser().get(0);
                        // An empty company string shows a placeholder. The comparison calls equals
                        // on the value itself, so the value must not be null.
                        if (shopUserBean.getCompany().equals("")) {
                            tv_company_title.setText("企业资料未完善");
                        } else {
                            tv_company_title.setText(shopUserBean.getCompany());
                        }
                        tv_title.setText("用户:" + shopUserBean.getMobile());

                        if (shopUserBean.getShopStatus().equals("1")) {
                            Log.e("fhxx", "判断" + tv_identification.getText() + "-- " + tv_identification.getText().equals("未认证"));
                            // Reads the label set by IsShopOpen: expired (未认证) maps to state 3,
                            // which offers certification, and unexpired (已认证) maps to state 4,
                            // which offers the shop upload. If the label holds neither text yet,
                            // the state and banner text stay as they were.
                            if (tv_identification.getText().equals("未认证")) {
                                tvEnterState = 3;
                                tv_enter_state.setText("立即认证，获取海量报价、开店权限");
                            } else if (tv_identification.getText().equals("已认证")) {
                                tvEnterState = 4;
                                tv_enter_state.setText("认证成功，立即前往上传店铺资料");
                            }

                        } else if (shopUserBean.getShopStatus().equals("2")) {
                            tvEnterState = 2;
                            tv_enter_state.setText("企业资料审核中，请等待");
                        } else if (shopUserBean.getShopStatus().equals("0")) {
                            tvEnterState = 1;
                            tv_enter_state.setText("企业资料未完善，立即前往");

                        }
                    } else {
                        showToast("");
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    //yyyy/MM/dd HH:mm:ss
    private void IsShopOpen() {
        // Takes the current time when the request is sent, so the expiry check compares the
        // server's open-expire time with the moment of the request, not of the reply. A time
        // larger than the parsed stamp means the opening has expired and gives 未认证; otherwise the
        // label reads 已认证. A status other than 1 also gives 未认证, and an unparsable time leaves the
        // label unchanged after the stack trace.
        long time = new Date().getTime();
        String url = "https://m.pipe-mall.example/tools/manage.ashx?action=ShopOpenTime&guid=" + activity.app.getGuid();
        EntityRequest<EndTimeModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, EndTimeModel.class);
        request(2, entityRequest, new SimpleHttpListener<EndTimeModel>() {
            @Override
            public void onSucceed(int what, Result<EndTimeModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    if (t.getResult().getStatus() == 1) {
                        try {
                            if (time > dateToStamp(t.getResult().getOpenExpireTime())) {
                                tv_identification.setText("未认证");

                            } else {
                                tv_identification.setText("已认证");
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        tv_identification.setText("未认证");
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
     * Parses a "yyyy/MM/dd HH:mm:ss" string in the device's default time zone and returns epoch
     * milliseconds. Text that doesn't start with that form throws ParseException, which IsShopOpen
     * catches. DateFormat.parse(String) ignores characters left after a valid date.
     */
    public long dateToStamp(String time) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = simpleDateFormat.parse(time);
        long ts = date.getTime();
        return ts;
    }

    /**
     * Works like getIsQG but queries AcceptLetterExists and drives image_isread. The logged-out
     * branch of onResume hides the same icon.
     */
    private void getIsReadHeader() {
        String url = "https://m.pipe-mall.example/tools/Manage.ashx?action=AcceptLetterExists&guid=" + activity.app.getGuid();
        EntityRequest<MainLetterExistsModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, MainLetterExistsModel.class);
        request(1, entityRequest, new SimpleHttpListener<MainLetterExistsModel>() {
            @Override
            public void onSucceed(int what, Result<MainLetterExistsModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    if (t.getResult().getStatus() == 1) {
                        int isExists = t.getResult().getIsExists();
                        if (isExists == 1) {
                            image_isread.setVisibility(View.VISIBLE);
                        } else {
                            image_isread.setVisibility(View.GONE);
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
     * Loads the first shop entry's logo by joining imgDomain and shopLogo with no separator, so
     * any slash between them must already be part of one of the values. A status other than 1
     * keeps the current avatar.
     */
    private void getHeader() {
        String url = "https://m.pipe-mall.example/tools/manage.ashx?action=ShopLogoShow&guid=" + activity.app.getGuid();
        EntityRequest<MineHeaderModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, MineHeaderModel.class);
        request(1, entityRequest, new SimpleHttpListener<MineHeaderModel>() {
            @Override
            public void onSucceed(int what, Result<MineHeaderModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    if (t.getResult().getStatus() == 1) {
                        MineHeaderModel.ShopBean model = t.getResult().getShop().get(0);
                        Glide.with(activity).load(model.getImgDomain() + model.getShopLogo()).into(mine_avatar);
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
     * Request code for every LoginActivity launch in onClick. onActivityResult has no branch for
     * it.
     */
    private final int LOGIN = 1111;

    /**
     * Acts only on RESULT_OK (-1) for three codes. PICTURE_HEAD uploads the picked gallery file
     * directly, PHOTO_HEAD sends the camera's temp photo to UCrop first, and UCrop.REQUEST_CROP
     * uploads the cropped output. Both uploads pass the returned server path to UpUserHead.
     * Cancelled results do nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1) {
            if (requestCode == PICTURE_HEAD) {
                // For a RESULT_OK pick, the intent carries the chosen content URI in getData(),
                // and CommonHelper turns it into a file path for the upload.
                String picturePath = CommonHelper.getPath(activity, data.getData());
                File file = new File(picturePath);
                EntityRequest<uploadResult> entityRequest = new EntityRequest<>("https://m.pipe-mall.example/tools/UploadAjax.ashx?guid=" + activity.app.getGuid(), RequestMethod.POST, uploadResult.class);
                // The file is sent as the Filedata part. On success, upImageStr keeps the returned
                // server path, and UpUserHead registers it as the logo. An empty path stops the
                // chain with no message.
                entityRequest.add("Filedata", file);
                request(4, entityRequest, new SimpleHttpListener<uploadResult>() {
                    @Override
                    public void onSucceed(int what, Result<uploadResult> t) {
                        super.onSucceed(what, t);
                        if (t.isSucceed()) {
                            if (!TextUtils.isEmpty(t.getResult().getPath())) {
                                upImageStr = t.getResult().getPath();
                                UpUserHead(upImageStr);
                            }
                        } else {
                            showToast(t.getError());
                        }
                    }

                    @Override
                    public void onFailed(int what) {
                        super.onFailed(what);
                    }
                });
            } else if (requestCode == PHOTO_HEAD) {
                //裁剪
                File photoFile = new File(ConstanceValue.TMP_PHOTOIMAGE_PATH);
                Log.e("fhxx", photoFile.toString());
                // The camera wrote to TMP_PHOTOIMAGE_PATH through the EXTRA_OUTPUT set in
                // startPhoto, so the photo is read from that fixed path rather than from data.
                // Passing the fragment to start() returns the crop result here with
                // UCrop.REQUEST_CROP.
                UCrop.of(Uri.fromFile(photoFile), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .start(activity, MineFragmentNew.this);
            } else if (requestCode == UCrop.REQUEST_CROP) {
                //上傳
                File photoFile = new File(UCrop.getOutput(data).getPath());
                // UCrop.getOutput reads the cropped file's URI from the result intent, and its
                // path is uploaded the same way as a gallery pick.
                EntityRequest<uploadResult> entityRequest = new EntityRequest<>("https://m.pipe-mall.example/tools/UploadAjax.ashx?guid=" + activity.app.getGuid(), RequestMethod.POST, uploadResult.class);
                entityRequest.add("Filedata", photoFile);
                request(4, entityRequest, new SimpleHttpListener<uploadResult>() {
                    @Override
                    public void onSucceed(int what, Result<uploadResult> t) {
                        super.onSucceed(what, t);
                        if (t.isSucceed()) {
                            if (!TextUtils.isEmpty(t.getResult().getPath())) {
                                Log.e("fhxx", t.getResult().getPath());
                                upImageStr = t.getResult().getPath();
                                UpUserHead(upImageStr);
                            }
                        } else {
                            showToast(t.getError());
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
     * Asks the server whether the stored guid is still a valid session and logs out locally only
     * on status -1. Other statuses and failed requests keep the session. This request goes through
     * app.request rather than the fragment's request.
     */
    private void isLogin() {
        String url = "https://m.pipe-mall.example/tools/Login.ashx?action=AppCheckLogin&guid=" + activity.app.getGuid();
        EntityRequest<JsonResult> entityRequest = new EntityRequest<>(url, RequestMethod.GET, JsonResult.class);
        activity.app.request(2, entityRequest, new SimpleHttpListener<JsonResult>() {
            @Override
            public void onSucceed(int what, Result<JsonResult> t) {
                super.onSucceed(what, t);
                if (t.isSucceed() && t.getResult().getStatus() == -1) {
                    doLoginOut();
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    /**
     * Clears the user, login flag, guid, account and the three HX settings on the app object. It
     * also sets a loginout extra as the host's result, which reaches a caller only if MainActivity
     * was started for a result. Only the title and avatar are reset here; other header views keep
     * their content until the next onResume takes the logged-out branch.
     */
    private void doLoginOut() {
        activity.app.user = new User();
        activity.app.setLogined(false);
        activity.app.setGuid("");
        activity.app.setAccount("");
        Intent intent = new Intent();
        intent.putExtra("loginout", "success");
        activity.setResult(Activity.RESULT_OK, intent);
        activity.app.setHXpw("");
        activity.app.setHXName("");
        activity.app.setHXOpen(false);
        tv_title.setText("登录");
        mine_avatar.setImageResource(R.mipmap.mine_face);
    }

    /**
     * Server path of the last uploaded image, set just before UpUserHead is called with the same
     * value.
     */
    String upImageStr;

    /**
     * Registers an uploaded image path as the shop logo through ShopLogoEdit. Status 1 reloads the
     * avatar from the returned path under the fixed site root. Statuses -2 and -5 both show the
     * server message and open ShopAuditActivity, any other status shows only the message, and a
     * result that isn't successful shows its error.
     */
    private void UpUserHead(final String url) {
        EntityRequest<uploadResult> entityRequest = new EntityRequest<>("https://m.pipe-mall.example/tools/manage.ashx?action=ShopLogoEdit&guid=" + activity.app.getGuid(), RequestMethod.POST, uploadResult.class);
        entityRequest.add("txtShopLogo", url);
        request(4, entityRequest, new SimpleHttpListener<uploadResult>() {
            @Override
            public void onSucceed(int what, Result<uploadResult> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    if (t.getResult().getStatus() == 1) {
                        Glide.with(activity).load("http://m.pipe-mall.example/" + t.getResult().getPath()).into(mine_avatar);
                        showToast("上传成功");
                    } else if (t.getResult().getStatus() == -2) {
                        showToast(t.getResult().getMsg());
                        startActivity(new Intent(getContext(), ShopAuditActivity.class));
                    } else if (t.getResult().getStatus() == -5) {
                        showToast(t.getResult().getMsg());
                        startActivity(new Intent(getContext(), ShopAuditActivity.class));
                    } else {
                        showToast(t.getResult().getMsg());
                    }
                } else {
                    showToast(t.getError());
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    ImageLoaderHelper imageHelper;
    private AlertDialog.Builder listDialog;
    /**
     * Request codes for the camera and gallery flows. They must differ from each other, from LOGIN
     * and from UCrop.REQUEST_CROP, because onActivityResult tells the flows apart only by code.
     */
    private static final int PHOTO_HEAD = 10086;
    private static final int PICTURE_HEAD = 10067;

    /**
     * Called at the end of initView, so the dialog builder exists before initListener makes the
     * avatar tappable.
     */
    private void initViews() {
        initFileDialog();
        imageHelper = new ImageLoaderHelper(activity);
    }

    /**
     * Item order matters: initFileDialog maps index 0 to the camera and index 1 to the gallery.
     */
    final String[] fileDialogItems = new String[]{
            "拍照上传",
            "相册上传"
    };

    /**
     * Builds the picker but doesn't show it; onClick does that. Each choice goes through the
     * dispatcher's WithCheck wrapper, which runs startPhoto or chooseDCMI with the given request
     * code once the listed permissions are granted.
     */
    private void initFileDialog() {
        listDialog = new AlertDialog.Builder(activity);
        listDialog.setTitle("上传证件照片");
        listDialog.setItems(fileDialogItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 1) {
                    // 相册
                    MineFragmentNewPermissionsDispatcher.chooseDCMIWithCheck(MineFragmentNew.this, PICTURE_HEAD);
                } else if (which == 0) {
                    // 拍照
                    MineFragmentNewPermissionsDispatcher.startPhotoWithCheck(MineFragmentNew.this, PHOTO_HEAD);
                }
            }
        });
    }

    // 拍照上传（需要动态获取SD卡读/写、相机权限）
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void startPhoto(int photoCode) {
        FileUtils.checkSoftSDStage();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //7.0及以上通过FileProvider共享文件
                photoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), "com.dortetra.steelpipe.provider", new File(ConstanceValue.TMP_PHOTOIMAGE_PATH)));
            } else {
                photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, ConstanceValue.TMP_PHOTOIMAGE_URL);
            }
            startActivityForResult(photoIntent, photoCode);
        } else {
            Toast.makeText(getContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }

    // 完整图片上传（需要动态获取SD卡读/写、手机状态权限）
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    public void chooseDCMI(int chooseCode) {
        // Asks for any image, using ACTION_GET_CONTENT below API 19 and ACTION_OPEN_DOCUMENT from
        // API 19. The returned URI is resolved to a path in onActivityResult. CATEGORY_OPENABLE
        // limits results to URIs that can be opened as a stream.
        Intent intent = new Intent();
        //4.4版本之前
        if (Build.VERSION.SDK_INT < 19) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            //4.4版本及以上
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, chooseCode);
    }

    /**
     * Handing the results to the dispatcher lets a pending WithCheck call go ahead once the user
     * grants. The loop then logs each permission with its grant code and relies on both arrays
     * having the same length, as the platform delivers them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        MineFragmentNewPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        for (int i = 0; i < permissions.length; i++) {
            Log.e("ShopAuditActivity", permissions[i] + "-" + grantResults[i]);
        }
    }
}
