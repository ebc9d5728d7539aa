/*
 * Shows the signed-in user's profile page inside MainActivity: login state, avatar, coin balance,
 * a task badge, a day/night toggle, and a set of entries that open other screens, most of them
 * only when the app-wide logged-in flag is set. Session state (account, guid, logged-in flag,
 * user) lives on the host's app object and is re-read at each lifecycle step. Network calls go
 * through request with a numeric what code and a SimpleHttpListener callback. onActivityCreated
 * binds views, builds the dialogs and then wires clicks, and onResume re-checks the session and
 * refreshes the header, balance and badge. Changing the avatar runs through a permission-checked
 * camera or gallery intent, a uCrop step for camera shots, an upload, and then a second call that
 * saves the uploaded path to the profile.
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
import com.dortetra.steelpipe.activity.MineWasteActivity;
import com.dortetra.steelpipe.activity.RechargeActivity;
import com.dortetra.steelpipe.activity.accoutdetails.LoginMoreActivity;
import com.dortetra.steelpipe.activity.mineactivity.AccountManageActivity;
import com.dortetra.steelpipe.activity.mineactivity.BuyHistoryActivity;
import com.dortetra.steelpipe.activity.mineactivity.CategoryActivity;
import com.dortetra.steelpipe.activity.mineactivity.CollectActivity;
import com.dortetra.steelpipe.activity.mineactivity.DiscloseActivity;
import com.dortetra.steelpipe.activity.mineactivity.FeedbackActivity;
import com.dortetra.steelpipe.activity.mineactivity.HistoryActivity;
import com.dortetra.steelpipe.activity.mineactivity.InviteActivity;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.activity.mineactivity.MessageActivity;
import com.dortetra.steelpipe.activity.mineactivity.RegisterActivity;
import com.dortetra.steelpipe.activity.mineactivity.SteelStoreActivity;
import com.dortetra.steelpipe.activity.processors.ProInformationActivity;
import com.dortetra.steelpipe.activity.shop.ServiceShopActivity;
import com.dortetra.steelpipe.base.BaseFragment;
import com.dortetra.steelpipe.entity.CoinNumberModel;
import com.dortetra.steelpipe.entity.MineHeaderModel;
import com.dortetra.steelpipe.entity.User;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.JsonResult;
import com.dortetra.steelpipe.net.model.UserHeadResult;
import com.dortetra.steelpipe.net.model.uploadResult;
import com.dortetra.steelpipe.util.CommonHelper;
import com.dortetra.steelpipe.util.ConstanceValue;
import com.dortetra.steelpipe.util.DataTypeUtils;
import com.dortetra.steelpipe.util.FileUtils;
import com.dortetra.steelpipe.util.ImageLoaderHelper;
import com.dortetra.steelpipe.util.colorUi.util.ColorUiUtil;
import com.dortetra.steelpipe.util.colorUi.util.SharedPreferencesMgr;
import com.dortetra.steelpipe.util.colorUi.widget.ColorImageView;
import com.dortetra.steelpipe.util.colorUi.widget.ColorTextView;
import com.yalantis.ucrop.UCrop;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.File;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Host activity, set in onAttach. Its app object holds the account, guid, logged-in flag and
     * user that this fragment reads throughout.
     */
    MainActivity activity;
    private CircleImageView mine_avatar;
    private ColorTextView mine_login_or_name;
    private ColorTextView mine_login_more;
    private ColorTextView mine_register;
    private LinearLayout mine_collection;
    private LinearLayout mine_history;
    private LinearLayout mine_dayOrNight;
    private LinearLayout mine_manage;
    private LinearLayout mine_message;
    private LinearLayout mine_shopping;
    private LinearLayout mine_qgzx;
    private LinearLayout mine_qq;
    private LinearLayout mine_disclose;
    private LinearLayout mine_feedback;
    private LinearLayout mine_bill;
    private LinearLayout mine_process;
    private LinearLayout mine_waste;
    private LinearLayout mine_yqyl;
    private LinearLayout mine_buy_history;
    private ColorTextView dayOrNight_tv;
    private RelativeLayout mine_ll_category;
    private TextView tv_howMoney;
    private ColorImageView dayOrNight_iv;
    private ImageView image_new;
    private AlertDialog.Builder listDialog;
    /**
     * Set by checkLogin from whether the stored account is empty.
     */
    boolean logined;
    private ImageView iv_update_warning;
    private final int PERSONAL_DATA = 0;//个人数据更新
    private final int LOGIN = 1111;//登录
    private final int MORE = 111;//更多登陆
    protected int REQUESTCODE_LOGIN = 101;
    protected int REQUESTCODE_INFO = 102;
    private RelativeLayout rl_bg;
    private LinearLayout ll_recharge;
    AlertDialog adRecharge;
    /**
     * Request codes for the gallery and camera intents. Like LOGIN, they fit in the lower 16 bits
     * that a support-library fragment allows for startActivityForResult codes.
     */
    private static final int PICTURE_HEAD = 10067;
    private static final int PHOTO_HEAD = 10086;
    //头像上传成功后返回的字符串
    String upImageStr;
    /**
     * Index order matters: the source dialog treats item 0 as camera and item 1 as gallery.
     */
    final String[] fileDialogItems = new String[]{"拍照上传", "相册上传"};
    ImageLoaderHelper imageHelper;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This cast requires the fragment to be hosted by MainActivity; any other host throws
        // ClassCastException here.
        this.activity = (MainActivity) activity;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Order matters. initView binds the views and builds listDialog, creatDialog builds the
        // recharge dialog, and only then does initListener attach click handlers to the fields
        // bound above.
        super.onActivityCreated(savedInstanceState);
        initView();
        creatDialog();
        initListener();
    }
    @Override
    public void onStart() {
        // Runs after onActivityCreated and again on each return to the foreground. On first
        // display, this label therefore replaces the user name set by checkLogin: it shows the raw
        // account, or a login prompt when the account is empty.
        super.onStart();
        if (TextUtils.isEmpty(activity.app.getAccount()))
            mine_login_or_name.setText("登录");
        else
            mine_login_or_name.setText(activity.app.getAccount());
    }

    private void initView() {
        // Called from onActivityCreated, after the layout is inflated, so getView() returns it.
        // Each id must exist in the layout, or later calls on the field throw.
        mine_avatar = (CircleImageView) getView().findViewById(R.id.mine_avatar);
        mine_login_or_name = (ColorTextView) getView().findViewById(R.id.mine_login_or_name);
        mine_login_more = (ColorTextView) getView().findViewById(R.id.mine_login_more);
        mine_register = (ColorTextView) getView().findViewById(R.id.mine_register);
        mine_collection = (LinearLayout) getView().findViewById(R.id.mine_collection);
        mine_history = (LinearLayout) getView().findViewById(R.id.mine_history);
        mine_dayOrNight = (LinearLayout) getView().findViewById(R.id.mine_day_night);
        mine_manage = (LinearLayout) getView().findViewById(R.id.mine_account_manage);
        mine_message = (LinearLayout) getView().findViewById(R.id.mine_message);
        mine_shopping = (LinearLayout) getView().findViewById(R.id.mine_shopping);
        mine_qgzx = (LinearLayout) getView().findViewById(R.id.mine_qgzx);
        mine_ll_category = (RelativeLayout) getView().findViewById(R.id.mine_ll_category);
        mine_yqyl = (LinearLayout) getView().findViewById(R.id.mine_yqyl);
        mine_qq = (LinearLayout) getView().findViewById(R.id.mine_qq_service);
        mine_disclose = (LinearLayout) getView().findViewById(R.id.mine_disclose);
        mine_feedback = (LinearLayout) getView().findViewById(R.id.mine_feedback);
        mine_bill = (LinearLayout) getView().findViewById(R.id.mine_bill);
        mine_process = (LinearLayout) getView().findViewById(R.id.mine_process);
        mine_waste = (LinearLayout) getView().findViewById(R.id.mine_waste);
        mine_buy_history = (LinearLayout) getView().findViewById(R.id.mine_buy_history);
        dayOrNight_tv = (ColorTextView) getView().findViewById(R.id.mine_day_night_tv);
        dayOrNight_iv = (ColorImageView) getView().findViewById(R.id.mine_day_night_iv);
        iv_update_warning = (ImageView) getView().findViewById(R.id.iv_update_warning);
        image_new = (ImageView) getView().findViewById(R.id.image_new);
        rl_bg = (RelativeLayout) getView().findViewById(R.id.rl_bg);
        ll_recharge = (LinearLayout) getView().findViewById(R.id.ll_recharge);
        tv_howMoney = (TextView) getView().findViewById(R.id.tv_howMoney);

        // checkLogin needs the login label and avatar bound above.
        checkLogin();
        // The warning icon shows only when a server version string is known and differs from the
        // installed one. This is plain string inequality, so any difference, older or newer, shows
        // it.
        if (!DataTypeUtils.isNullOrEmpty(CommonHelper.serverVersionName)
                && !activity.updateVersionUtil.getVersionName().equals(CommonHelper.serverVersionName)) {
            iv_update_warning.setVisibility(View.VISIBLE);
        }

        // Tapping the update row asks the host's update helper to check again.
        getView().findViewById(R.id.mine_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.updateVersionUtil.checkAppUpdate(true);
            }
        });
        // Fetches the coin balance once at setup; onResume fetches it again whenever the user is
        // logged in.
        getHowMoney();
        // Builds listDialog, which the avatar click shows, so it runs before any click handler is
        // attached.
        initViews();

    }

    /**
     * Builds the recharge sheet once and keeps it in adRecharge. Its confirm button only shows a
     * toast and dismisses the sheet.
     */
    private void creatDialog() {
        View dialogView = View.inflate(getContext(), R.layout.dialog_recharge, null);
        adRecharge = new AlertDialog.Builder(getContext(), R.style.ActionSheetDialogStyle)
                .setView(dialogView).create();
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView tvSure = (TextView) dialogView.findViewById(R.id.tv_sure);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adRecharge.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showToast("支付");
                adRecharge.dismiss();
            }
        });


    }

    /**
     * Every entry routes to this fragment's onClick, which tells the entries apart by view id.
     */
    private void initListener() {
        mine_avatar.setOnClickListener(this);
        mine_login_or_name.setOnClickListener(this);
        mine_login_more.setOnClickListener(this);
        mine_register.setOnClickListener(this);
        mine_collection.setOnClickListener(this);
        mine_history.setOnClickListener(this);
        mine_dayOrNight.setOnClickListener(this);
        mine_qgzx.setOnClickListener(this);
        mine_ll_category.setOnClickListener(this);
        mine_yqyl.setOnClickListener(this);
        mine_manage.setOnClickListener(this);
        mine_message.setOnClickListener(this);
        mine_shopping.setOnClickListener(this);
        mine_qq.setOnClickListener(this);
        mine_disclose.setOnClickListener(this);
        mine_feedback.setOnClickListener(this);
        mine_bill.setOnClickListener(this);
        mine_process.setOnClickListener(this);
        mine_buy_history.setOnClickListener(this);
        mine_waste.setOnClickListener(this);
        ll_recharge.setOnClickListener(this);


    }

    /**
     * Sets logined and the header from the stored account. An empty account shows the login prompt
     * and the default face; otherwise the user name comes from app.user.
     */
    private void checkLogin() {
        if (TextUtils.isEmpty(activity.app.getAccount())) {
            logined = false;
            mine_login_or_name.setText("登录/注册>");
            mine_avatar.setImageResource(R.mipmap.mine_face);
        } else {
            logined = true;
            mine_login_or_name.setText(activity.app.user.getUserName());
        }
    }


    /**
     * 加载用户头像
     */
    private void loadUserHead() {
        // Queries the avatar action with the session guid; request id 2 is passed back to the
        // listener as what.
        String urlForm = "https://m.pipeshop.example/tools/manage.ashx?action=UserImgShow&guid=" + activity.app.getGuid();
        EntityRequest<UserHeadResult> entityRequest = new EntityRequest<>(urlForm, RequestMethod.GET, UserHeadResult.class);
        request(2, entityRequest, new SimpleHttpListener<UserHeadResult>() {
            @Override
            public void onSucceed(int what, Result<UserHeadResult> t) {
                if (t.isSucceed()) {
                    UserHeadResult shopRmItem = t.getResult();
                    // Acts only on a transport success with status 1 and a non-empty user list,
                    // and then reads just the first entry.
                    if (shopRmItem.getStatus() == 1 && shopRmItem.getUser() != null && shopRmItem.getUser().size() > 0) {
                        UserHeadResult.userhead uhead = shopRmItem.getUser().get(0);
                        //不为空显示
                        if (!DataTypeUtils.isNullOrEmpty(uhead.getUserImg())) {
                            // The full image address is the domain joined directly to the relative
                            // path, so any separator between them must come from the server
                            // values.
                            activity.app.imageManager.loadUrlImage(uhead.getImgDomain() + uhead.getUserImg(), mine_avatar);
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

    private void getHowMoney() {
        // Loads the coin balance for the session guid into tv_howMoney.
        String url = "https://m.pipeshop.example/tools/Login.ashx?action=UserSteelCoinNumber&guid=" + activity.app.getGuid();
        EntityRequest<CoinNumberModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, CoinNumberModel.class);
        request(1, entityRequest, new SimpleHttpListener<CoinNumberModel>() {
            @Override
            public void onSucceed(int what, Result<CoinNumberModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    // A status other than 1 leaves the shown balance unchanged; only a failed
                    // result shows the network-error toast.
                    if (t.getResult().getStatus() == 1) {
                        // Concatenating with an empty string turns the value into text, so the
                        // CharSequence overload of setText is used.
                        tv_howMoney.setText(t.getResult().getResult() + "");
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

    private void getCategory() {
        // Asks the task statistics action whether to show the new-item badge on the category
        // entry.
        String url = "https://m.pipeshop.example/tools/manage.ashx?action=TaskLogStatistics&guid=" + activity.app.getGuid();
        EntityRequest<CoinNumberModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, CoinNumberModel.class);
        request(1, entityRequest, new SimpleHttpListener<CoinNumberModel>() {
            @Override
            public void onSucceed(int what, Result<CoinNumberModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    // Status 1 shows the badge, 0 hides it, and any other status leaves its
                    // visibility as it was.
                    if (t.getResult().getStatus() == 1) {
                        image_new.setVisibility(View.VISIBLE);
                    } else if (t.getResult().getStatus() == 0) {
                        image_new.setVisibility(View.GONE);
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


    @Override
    public void onClick(View v) {
        // Entries are matched by comparing ids one branch at a time. The avatar and login-label
        // branches test the account string, while the gated entries further down test the
        // logged-in flag.
        if (v.getId() == mine_avatar.getId()) {
            if (!TextUtils.isEmpty(activity.app.getAccount())) {
                // When logged in, a tap opens the camera-or-gallery chooser; otherwise the login
                // screen starts for result.
                listDialog.show();

            } else {
                // On return from the login screen, onResume runs again, re-reads the session and
                // refreshes the header.
                startActivityForResult(new Intent(activity, LoginActivity.class), LOGIN);
            }

        } else if (v.getId() == mine_login_or_name.getId()) {
            if (!TextUtils.isEmpty(activity.app.getAccount()))
                activity.showToast("已经登录,无需再次登录!" + activity.app.getAccount());

            else
                startActivityForResult(new Intent(activity, LoginActivity.class), LOGIN);
        } else if (v.getId() == mine_login_more.getId()) {
            startActivity(new Intent(activity, LoginMoreActivity.class));

        } else if (v.getId() == mine_register.getId()) {
            startActivity(new Intent(activity, RegisterActivity.class));


        } else if (v.getId() == mine_collection.getId()) {
            startActivity(new Intent(activity, CollectActivity.class));


        } else if (v.getId() == mine_history.getId()) {
            startActivity(new Intent(activity, HistoryActivity.class));


        } else if (v.getId() == mine_dayOrNight.getId()) {
            // Theme preference 1 is the night look, and each tap flips it. For example, a stored 1
            // becomes 0: theme_1 is applied, the label and icon switch to the night option, and
            // the header gets mine_bg11. A stored 0 goes the other way, with theme_2 and
            // mine_bg12.
            if (SharedPreferencesMgr.getInt("theme", 0) == 1) {
                SharedPreferencesMgr.setInt("theme", 0);
                activity.setTheme(R.style.theme_1);
                dayOrNight_tv.setText("夜间");
                dayOrNight_iv.setImageResource(R.mipmap.icon_night);
                rl_bg.setBackgroundResource(R.mipmap.mine_bg11);
            } else {
                SharedPreferencesMgr.setInt("theme", 1);
                activity.setTheme(R.style.theme_2);
                dayOrNight_tv.setText("日间");
                dayOrNight_iv.setImageResource(R.mipmap.icon_day);
                rl_bg.setBackgroundResource(R.mipmap.mine_bg12);

            }
            // setTheme alone does not restyle views that already exist, so ColorUiUtil repaints
            // the whole decor view tree with the new theme's attributes.
            View rootView = activity.getWindow().getDecorView();
            ColorUiUtil.changeTheme(rootView, activity.getTheme());

        } else if (v.getId() == mine_manage.getId()) {
            // Each gated entry opens its screen when the app-wide logged-in flag is set; otherwise
            // it starts the login screen for result with LOGIN.
            if (activity.app.getLogined())
                startActivity(new Intent(activity, AccountManageActivity.class));

            else
                startActivityForResult(new Intent(activity, LoginActivity.class), LOGIN);

        } else if (v.getId() == mine_message.getId()) {
            if (activity.app.getLogined())
                startActivity(new Intent(activity, MessageActivity.class));
            else
                startActivityForResult(new Intent(activity, LoginActivity.class), LOGIN);

        } else if (v.getId() == mine_shopping.getId()) {
            if (activity.app.getLogined()) {
                Intent intent = new Intent(activity, ServiceShopActivity.class);
                // The shop screen receives an empty type extra from this entry.
                intent.putExtra("type", "");
                startActivity(intent);
            } else
                startActivityForResult(new Intent(activity, LoginActivity.class), LOGIN);

        } else if (v.getId() == mine_qgzx.getId()) {
            if (activity.app.getLogined())
                startActivity(new Intent(activity, SteelStoreActivity.class));
            else
                startActivityForResult(new Intent(activity, LoginActivity.class), LOGIN);

        } else if (v.getId() == mine_ll_category.getId()) {
            if (activity.app.getLogined())
                startActivity(new Intent(activity, CategoryActivity.class));
            else
                startActivityForResult(new Intent(activity, LoginActivity.class), LOGIN);

        } else if (v.getId() == mine_yqyl.getId()) {
            if (activity.app.getLogined())
                startActivity(new Intent(activity, InviteActivity.class));
            else
                startActivityForResult(new Intent(activity, LoginActivity.class), LOGIN);

        } else if (v.getId() == mine_qq.getId()) {
            // The chat link is opened only when one of the three listed chat app packages is
            // installed; otherwise a toast is shown.
            if (CommonHelper.isSpecialApplInstalled(activity, "com.tencent.mobileqq")
                    || CommonHelper.isSpecialApplInstalled(activity, "com.tencent.tim")
                    || CommonHelper.isSpecialApplInstalled(activity, "com.tencent.mqq")) {
                // Builds a chat deep link addressed to the admin number held by the app object.
                String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + activity.app.getAdmQQ() + "&version=1";//uin是发送过去的qq号码
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
            } else {
                showToast("您还未安装QQ");
            }


        } else if (v.getId() == mine_disclose.getId()) {
            if (activity.app.getLogined())
                startActivity(new Intent(activity, DiscloseActivity.class));
            else
                startActivityForResult(new Intent(activity, LoginActivity.class), LOGIN);

        } else if (v.getId() == mine_feedback.getId()) {
            if (activity.app.getLogined())
                startActivity(new Intent(activity, FeedbackActivity.class));
            else
                startActivityForResult(new Intent(activity, LoginActivity.class), LOGIN);


        } else if (v.getId() == mine_bill.getId()) {
            if (activity.app.getLogined())
                startActivity(new Intent(activity, BillManageActivity.class));
            else
                startActivityForResult(new Intent(activity, LoginActivity.class), LOGIN);

        } else if (v.getId() == mine_process.getId()) {
            if (activity.app.getLogined())
                startActivity(new Intent(activity, ProInformationActivity.class));
            else
                startActivityForResult(new Intent(activity, LoginActivity.class), LOGIN);

        } else if (v.getId() == mine_waste.getId()) {
            if (activity.app.getLogined())
                startActivity(new Intent(activity, MineWasteActivity.class));
            else
                startActivityForResult(new Intent(activity, LoginActivity.class), LOGIN);

        } else if (v.getId() == mine_buy_history.getId()) {
            if (activity.app.getLogined())
                startActivity(new Intent(activity, BuyHistoryActivity.class));
            else
                startActivityForResult(new Intent(activity, LoginActivity.class), LOGIN);

        } else if (v.getId() == ll_recharge.getId()) {
            if (activity.app.getLogined())
                startActivity(new Intent(activity, RechargeActivity.class));
            else
                startActivityForResult(new Intent(activity, LoginActivity.class), LOGIN);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so none of the branches below run and the
        // avatar stays unchanged.
        if (resultCode == Activity.RESULT_OK) {
            Log.e("fhxx", requestCode + "   reCode");
            // Gallery pick: the content URI is resolved to a file path and uploaded directly,
            // without cropping.
            if (requestCode == PICTURE_HEAD) {
                // The upload attaches a File, so this lookup has to yield a real file path.
                final String picturePath = CommonHelper.getPath(activity, data.getData());
                Log.e("fhxx", picturePath);
                File file = new File(picturePath);
                EntityRequest<uploadResult> entityRequest = new EntityRequest<uploadResult>(
                        "https://m.pipeshop.example/tools/UploadAjax.ashx?guid=" + activity.app.getGuid(), RequestMethod.POST, uploadResult.class);
                // The image is sent as the multipart field Filedata.
                entityRequest.add("Filedata", file);
                request(4, entityRequest, new SimpleHttpListener<uploadResult>() {
                    @Override
                    public void onSucceed(int what, Result<uploadResult> t) {
                        super.onSucceed(what, t);
                        if (t.isSucceed()) {
                            // An empty returned path skips both the preview and the profile
                            // update.
                            if (!TextUtils.isEmpty(t.getResult().getPath())) {

                                Log.e("fhxx", t.getResult().getPath());
                                // Keeps the relative path, shows it through Glide with the site
                                // host prefixed, and then saves it to the profile with UpUserHead.
                                upImageStr = t.getResult().getPath();
                                Glide.with(activity)
                                        .load("http://m.pipeshop.example/" + t.getResult().getPath())
                                        .into(mine_avatar);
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
                // Camera capture: the photo was written to the fixed temporary path passed as
                // EXTRA_OUTPUT, so data holds nothing needed here. That file is handed to uCrop.
                File photoFile = new File(ConstanceValue.TMP_PHOTOIMAGE_PATH);
                Log.e("fhxx", photoFile.toString());
                // Starting uCrop with this fragment routes its result back here as
                // UCrop.REQUEST_CROP, with the cropped image at the crop output URI.
                UCrop.of(Uri.fromFile(photoFile), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL).start(activity, MineFragment.this);
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // Cropped camera photo: its output path is uploaded and handled exactly as in the
                // gallery branch.
                File photoFile = new File(UCrop.getOutput(data).getPath());
                //网络请求
                EntityRequest<uploadResult> entityRequest = new EntityRequest<uploadResult>(
                        "https://m.pipeshop.example/tools/UploadAjax.ashx?guid=" + activity.app.getGuid(), RequestMethod.POST, uploadResult.class);
                entityRequest.add("Filedata", photoFile);
                request(4, entityRequest, new SimpleHttpListener<uploadResult>() {
                    @Override
                    public void onSucceed(int what, Result<uploadResult> t) {
                        super.onSucceed(what, t);
                        if (t.isSucceed()) {
                            if (!TextUtils.isEmpty(t.getResult().getPath())) {

                                Log.e("fhxx", t.getResult().getPath());
                                upImageStr = t.getResult().getPath();
                                Glide.with(activity)
                                        .load("http://m.pipeshop.example/" + t.getResult().getPath())
                                        .into(mine_avatar);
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
     * 上传头像
     *
     */
    private void UpUserHead(String url) {

        // Saves the uploaded image path to the profile through the logo edit action, and toasts
        // success only for status 1.
        EntityRequest<uploadResult> entityRequest = new EntityRequest<>("https://m.pipeshop.example/tools/manage.ashx?" +
                "action=ShopLogoEdit&guid="+ activity.app.getGuid(),RequestMethod.POST,uploadResult.class);
        // url is the relative path from the upload response, not a full address.
        entityRequest.add("txtShopLogo",url );

        request(4, entityRequest, new SimpleHttpListener<uploadResult>() {
            @Override
            public void onSucceed(int what, Result<uploadResult> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    if (t.getResult().getStatus() == 1) {
                        showToast("上传成功");
                    } else {
                        showToast("上传失败");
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

    private void getHeader() {
        // Shows the avatar stored by the logo action, joining the image domain and the logo path.
        EntityRequest<MineHeaderModel> entityRequest = new EntityRequest<MineHeaderModel>("https://m.pipeshop.example/tools/manage.ashx?action=ShopLogoShow&guid=" + activity.app.getGuid(),
                RequestMethod.GET, MineHeaderModel.class);
        request(1, entityRequest, new SimpleHttpListener<MineHeaderModel>() {
            @Override
            public void onSucceed(int what, Result<MineHeaderModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    if (t.getResult().getStatus() == 1) {
                        // Reads only the first shop entry, so a status-1 reply is expected to
                        // carry at least one.
                        MineHeaderModel.ShopBean model = t.getResult().getShop().get(0);
                        Glide.with(activity)
                                .load(model.getImgDomain() + model.getShopLogo())
                                .into(mine_avatar);
                    }
                }

            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // isLogin is asynchronous, so the branch below reads the logged-in flag as it stands now.
        // If the server then rejects the session, doLoginOut resets the header afterwards.
        isLogin();
        // When logged out, this resets the header, sets the balance to 0 and hides the badge
        // without any network call. When logged in, it refreshes the avatar, balance and badge.
        if (!activity.app.getLogined()) {
            mine_login_or_name.setText("登录");
            mine_avatar.setImageResource(R.mipmap.mine_face);
            tv_howMoney.setText("0");
            image_new.setVisibility(View.GONE);
        } else {
            getHeader();
            getHowMoney();
            getCategory();
        }

    }

    /**
     * 判断用户是否登录
     */
    private void isLogin() {
        String url = "https://m.pipeshop.example/tools/Login.ashx?action=AppCheckLogin&guid=" + activity.app.getGuid();
        EntityRequest<JsonResult> entityRequest = new EntityRequest<>(url, RequestMethod.GET, JsonResult.class);
        // Sent through the app object's request rather than this fragment's, with id 2.
        activity.app.request(2, entityRequest, new SimpleHttpListener<JsonResult>() {
            @Override
            public void onSucceed(int what, Result<JsonResult> t) {
                super.onSucceed(what, t);
                // Only status -1 clears the local session; other statuses and transport failures
                // change nothing.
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

    private void doLoginOut() {
        // Clears every session value on the app object, including the HX password, name and open
        // flag, so getLogined and getAccount read as logged out everywhere.
        activity.app.user = new User();
        activity.app.setLogined(false);
        activity.app.setGuid("");
        activity.app.setAccount("");
        // Marks the host activity's result as OK with a loginout extra, for any caller that
        // started it for result.
        Intent intent = new Intent();
        intent.putExtra("loginout", "success");
        activity.setResult(activity.RESULT_OK, intent);
        activity.app.setHXpw("");
        activity.app.setHXName("");
        activity.app.setHXOpen(false);
        mine_login_or_name.setText("登录");
        mine_avatar.setImageResource(R.mipmap.mine_face);
    }

    private void initViews() {
        initFileDialog();
        // imageHelper is built once here, alongside the source dialog.
        imageHelper = new ImageLoaderHelper(activity);


    }

    private void initFileDialog() {
        // The builder is kept rather than a built dialog; each show() call on it creates and shows
        // a new dialog.
        listDialog = new AlertDialog.Builder(activity);
        listDialog.setTitle("上传证件照片");
        listDialog.setItems(fileDialogItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both choices go through the generated dispatcher, which first asks for any
                // missing permissions and then calls the annotated method with the request code.
                if (which == 1) {//相册
                    MineFragmentPermissionsDispatcher.chooseDCMIWithCheck(MineFragment.this, PICTURE_HEAD);
                } else if (which == 0) {//拍照
                    MineFragmentPermissionsDispatcher.startPhotoWithCheck(MineFragment.this, PHOTO_HEAD);
                }
            }
        });

    }

    /**
     * Needs storage and camera permission. It must stay non-private so the generated dispatcher
     * can call it.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void startPhoto(int photoCode) {
        // FileUtils.checkSoftSDStage runs before the mount test. Without mounted external storage,
        // no intent starts and only a toast is shown.
        FileUtils.checkSoftSDStage();

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // From API 24, giving a file URI to another app throws FileUriExposedException. A
            // FileProvider content URI with a read grant is used instead, while older versions
            // take the file URI directly.
            if (Build.VERSION.SDK_INT >= 24) {//为了适配android7.0。
                photoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                photoIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(getContext(), "com.dortetra.steelpipe.provider",//与manifest文件的authorities要一致
                                new File(ConstanceValue.TMP_PHOTOIMAGE_PATH)));
            } else {
                photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, ConstanceValue.TMP_PHOTOIMAGE_URL);
            }

            // The camera writes the full image to TMP_PHOTOIMAGE_PATH, and onActivityResult reads
            // it back from there under PHOTO_HEAD.
            startActivityForResult(photoIntent, photoCode);
        } else {
            Toast.makeText(getContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    public void chooseDCMI(int chooseCode) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT < 19) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }
        intent.setType("image/*");
        // CATEGORY_OPENABLE limits the picker to items that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, chooseCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to the dispatcher is what makes the deferred startPhoto or chooseDCMI run
        // once the user grants. Without it, the tap that raised the permission prompt would do
        // nothing afterwards.
        MineFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        for (int i = 0; i < permissions.length; i++) {
            // Logs each permission with its grant code: 0 means granted and -1 means denied.
            Log.e("ShopAuditActivity", permissions[i] + "-" + grantResults[i]);
        }
    }

}
