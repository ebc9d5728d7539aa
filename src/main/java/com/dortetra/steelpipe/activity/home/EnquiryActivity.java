/*
 * Screen for submitting a bank acceptance bill inquiry. The user picks a term and an accepting
 * bank from lists fetched from the server, enters an amount and adjustment days, chooses start and
 * end dates, optionally uploads a cropped photo, and then posts everything in one request. Each
 * list is fetched when its row is tapped and shown in a bottom sheet held in the shared dialog
 * field. Two TimePickerDialog instances call back positiveListener, and dialogViewID says which
 * one fired; picking the end date recomputes the day span in howDay. The photo goes from camera or
 * gallery through UCrop to an upload whose returned path lands in imgUrl, and upData sends it all
 * and branches on the server status.
 */
package com.dortetra.steelpipe.activity.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.common.ui.CustomTitleBar;
import com.common.until.TimePickerDialog;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.accoutdetails.ShopAuditActivity;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.adapter.billAdapter.EnquiryTimeAdapter;
import com.dortetra.steelpipe.adapter.billAdapter.EnquiryTypeAdapter;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.User;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.billmodel.EnquiryTimeModel;
import com.dortetra.steelpipe.net.billmodel.EnquiryTypeModel;
import com.dortetra.steelpipe.net.model.JsonResult;
import com.dortetra.steelpipe.net.model.uploadResult;
import com.dortetra.steelpipe.util.CashierInputFilter;
import com.dortetra.steelpipe.util.CommonHelper;
import com.dortetra.steelpipe.util.ConstanceValue;
import com.dortetra.steelpipe.util.FileUtils;
import com.dortetra.steelpipe.util.ImageLoaderHelper;
import com.tencent.stat.StatService;
import com.yalantis.ucrop.UCrop;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * 银票询价
 */
@RuntimePermissions
public class EnquiryActivity extends BaseActivity implements TimePickerDialog.TimePickerDialogInterface {

    @BindView(R.id.tv_silver)
    TextView tvSilver;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.ed_tiaoDay)
    EditText etDay;
    @BindView(R.id.tv_startData)
    TextView tvStartData;
    @BindView(R.id.tv_endData)
    TextView tvEndData;
    @BindView(R.id.tv_howDay)
    TextView tvHowDay;

    /**
     * Login prompt built fresh on each inquiry tap; upData shows it when the server answers status
     * -1.
     */
    AlertDialog dialog1;
    @BindView(R.id.ll_accept_type)
    LinearLayout llAcceptType;
    @BindView(R.id.image_updata)
    ImageView image_updata;

    private TimePickerDialog mTimePickerDialog;
    private TimePickerDialog mTimePickerDialog2;
    private AlertDialog.Builder listDialog;
    /**
     * Request codes that onActivityResult uses to tell a gallery pick from a camera shot before
     * both go to UCrop.
     */
    private static final int PICTURE_HEAD = 10067;// 相册选取照片
    private static final int PHOTO_HEAD = 10086;// 相机拍照
    /**
     * Bounds passed to UCrop; with the 1:1 ratio the square result is scaled to fit inside 640 by
     * 480, so it is at most 480 pixels on a side.
     */
    private static final int maxWidth = 640;
    private static final int maxHeight = 480;
    ImageLoaderHelper imageHelper;
    /**
     * Holds dialogDate_0 or dialogDate_1 for the picker opened last, so positiveListener knows
     * which date field to fill; it starts at 0, which matches neither.
     */
    private int dialogViewID = 0;
    private int dialogDate_0 = 1000;
    private int dialogDate_1 = 1001;
    private ListView listTime;
    private ListView listType;
    /**
     * Bottom sheet created by dialog(); each call replaces it, and the list item handlers in
     * getTime and getType dismiss whichever sheet is current.
     */
    Dialog dialog;
    /**
     * Item order matters: initFileDialog maps index 0 to the camera and index 1 to the gallery.
     */
    final String[] fileDialogItems = new String[]{"拍照上传", "相册上传"};
    /**
     * Inquiry endpoint, rebuilt in onResume so it always carries the guid that is current when the
     * screen comes back to the front.
     */
    String url;
    EntityRequest<JsonResult> entityRequest;
    /**
     * Message view inside dialog3; upData writes the server message here for statuses -4 and -7
     * before showing the dialog.
     */
    TextView tv_message;
    AlertDialog dialog3;
    /**
     * Relative path returned by the upload; it stays null until postUserHead succeeds and is
     * posted as txtImgUrl.
     */
    String imgUrl = null;
    @BindView(R.id.et_mount)
    EditText etMount;
    private Unbinder bind;

    @Override
    protected void onResume() {
        super.onResume();
        StatService.trackBeginPage(this, "银票询价");
        // Rebuilding the URL here rather than once means a guid changed by a login on another
        // screen is used on the next submit.
        url = "https://m.trade-portal.example/tools/Bill.ashx?action=BankInquiryAdd&guid=" + App.getInstance().getGuid();
    }


    @Override
    protected void onPause() {
        super.onPause();
        StatService.trackEndPage(this, "银票询价");
    }


    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // 左边的图标
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        // The back view gets no listener of its own; back handling comes from onLeftClick below.
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("银票询价");
        title.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(title);
        // 给左边（或右边）添加点击事件
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {

            @Override
            public void onLeftClick(View v) {
                // Calls the superclass back handling directly, skipping any override of
                // onBackPressed in this class.
                EnquiryActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int color = typedValue.data;
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // ButterKnife must bind after the layout is set, or the @BindView fields and @OnClick
        // handler would find no views.
        setMyContentView(R.layout.activity_enquiry);
        bind = ButterKnife.bind(this);
        // Builds the contact dialog once per view setup; upData reuses it for the -4 and -7
        // statuses.
        View view11 = View.inflate(this, R.layout.dialog_permission, null);
        dialog3 = new AlertDialog.Builder(this).setView(view11).create();
        View tv_cancel = view11.findViewById(R.id.tv_cancel);
        View btn_call = view11.findViewById(R.id.btn_call);
        View btn_qq = view11.findViewById(R.id.btn_qq);
        tv_message = ((TextView) view11.findViewById(R.id.tv_message));

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog3.dismiss();
            }
        });
        btn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone number comes from the app object when the button is tapped, not when
                // the dialog is built.
                String admPhone = app.getAdmPhone();
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + admPhone));
                // The call starts only if CALL_PHONE is already granted; otherwise the tap does
                // nothing, since no permission request is made here.
                if (ActivityCompat.checkSelfPermission(EnquiryActivity.this,
                        Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }
            }
        });
        btn_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tries three package ids in order and opens the same chat URL with the first one
                // installed; if none is found it shows a toast.
                if (CommonHelper.isSpecialApplInstalled(context, "com.tencent.mobileqq")) {
                    String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + app.getAdmQQ() + "&version=1";
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse(qqUrl)));
                }else if (CommonHelper.isSpecialApplInstalled(context, "com.tencent.tim")) {
                    String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + app.getAdmQQ() + "&version=1";
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse(qqUrl)));
                }else if (CommonHelper.isSpecialApplInstalled(context, "com.tencent.mqq")) {
                    String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + app.getAdmQQ() + "&version=1";
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse(qqUrl)));
                } else {
                    showToast("您还未安装QQ");
                }
            }
        });
        InputFilter[] filters = new InputFilter[]{new CashierInputFilter()};
        // The amount field gets CashierInputFilter as its only input filter.
        etMount.setFilters(filters);
        // Both pickers take this activity as their callback owner; this activity implements
        // positiveListener and negativeListener.
        mTimePickerDialog = new TimePickerDialog(this);
        mTimePickerDialog2 = new TimePickerDialog(this);
        // Creates the image loader and the photo source dialog; onActivityResult calls it again
        // after a login result.
        initViews();
    }


    @OnClick({R.id.ll_accept_time, R.id.ll_accept_type, R.id.rl_startData, R.id.rl_endData, R.id.image_updata, R.id.tv_inquiry, R.id.tv_silver})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_accept_time:
                // Shows the sheet first and then fetches; the list stays empty until getTime's
                // response arrives and fills it.
                View inflate2 = LayoutInflater.from(this).inflate(R.layout.dialog_enquiry_type, null);
                dialog(this, inflate2);
                listTime = ((ListView) inflate2.findViewById(R.id.listview));
                getTime();
                break;
            case R.id.ll_accept_type:
                View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_enquiry_type, null);
                dialog(this, inflate);
                listType = ((ListView) inflate.findViewById(R.id.listview));

                getType();
                break;
            case R.id.rl_startData:
                mTimePickerDialog.showDateAndTimePickerDialog();
                // Set after the picker is opened, so positiveListener can route the chosen date to
                // the start field.
                dialogViewID = dialogDate_0;
                break;
            case R.id.rl_endData:
                // The end date can only be picked once the start field no longer shows its prompt
                // text, because time() parses startData.
                if (tvStartData.getText() != null && !tvStartData.getText().equals("请选择时间")) {
                    mTimePickerDialog2.showDateAndTimePickerDialog();
                    dialogViewID = dialogDate_1;
                } else {
                    showToast("请先选择贴现日期");
                }

                break;
            case R.id.image_updata:
                // listDialog is built in initFileDialog, which runs from initViews during
                // initView, before any click can reach here.
                listDialog.show();
                break;
            case R.id.tv_inquiry:
                View view11 = View.inflate(this, R.layout.dialog_no_login, null);
                // The login prompt is built before upData so that the status -1 branch in its
                // response has a dialog to show.
                dialog1 = new AlertDialog.Builder(this).setView(view11).create();
                View tvSure = view11.findViewById(R.id.tv_sure);
                View tvCancal = view11.findViewById(R.id.tv_cancal);

                tvSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(EnquiryActivity.this, LoginActivity.class));
                        dialog1.dismiss();
                    }
                });
                tvCancal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                    }
                });

                upData();
                break;
            case R.id.tv_silver:
                Intent intent = new Intent(this, DisSilverActivity.class);
                startActivity(intent);
                // Finishing means this screen is replaced by DisSilverActivity instead of staying
                // on the back stack.
                finish();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            // REQUESTCODE_LOGIN is not declared here; on a successful login the image loader and
            // photo dialog are rebuilt.
            if (requestCode == REQUESTCODE_LOGIN) {
                initViews();
            } else if (requestCode == PICTURE_HEAD) {
                // The gallery Uri is turned into a file path, and that file is handed to UCrop as
                // its source.
                String picturePath = CommonHelper.getPath(context, data.getData());
                Uri destinationUri = Uri.fromFile(new File(picturePath));
                UCrop.of(destinationUri, ConstanceValue.TMP_PHOTOIMAGE_CROP_URL).withAspectRatio(1, 1)
                        .withMaxResultSize(maxWidth, maxHeight).start(this);
            } else if (requestCode == PHOTO_HEAD) {
                // The camera wrote straight to TMP_PHOTOIMAGE_PATH through EXTRA_OUTPUT in
                // startPhoto, so the returned intent is not read here.
                File photoFile = new File(ConstanceValue.TMP_PHOTOIMAGE_PATH);
                Uri destinationUri = Uri.fromFile(photoFile);
                UCrop.of(destinationUri, ConstanceValue.TMP_PHOTOIMAGE_CROP_URL).withAspectRatio(1, 1)
                        .withMaxResultSize(maxWidth, maxHeight).start(this);
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // UCrop's output Uri leads to the cropped file, which is uploaded through
                // postUserHead.
                final Uri resultUri = UCrop.getOutput(data);
                Log.e("REQUEST_CROP", resultUri.getPath());
                postUserHead(resultUri.getPath());
            }
        }
    }

    /**
     * 提交修改的用户头像请求
     */
    private void postUserHead(String desFile) {
        // Any exception while building or sending the request is caught and dropped, so the user
        // gets no feedback in that case.
        try {
            File photoFile = new File(desFile);
            EntityRequest<uploadResult> request = new EntityRequest<>("https://m.trade-portal.example/tools/UploadAjax.ashx?action=UpLoadFile&guid="
                    + app.getGuid(), RequestMethod.POST, uploadResult.class);
            // The file is sent as the multipart field Filedata; the server's reply holds the
            // stored relative path.
            request.add("Filedata", photoFile);
            request(3, request, new SimpleHttpListener<uploadResult>() {
                @Override
                public void onSucceed(int what, Result<uploadResult> response) {
                    super.onSucceed(what, response);
                    if (response.isSucceed()) {
                        // A success with an empty path leaves imgUrl and the preview unchanged and
                        // only logs the message.
                        if (!TextUtils.isEmpty(response.getResult().getPath())) {
                            // The preview loads from the host joined with the relative path, while
                            // imgUrl keeps only the relative part for upData.
                            imageHelper.loadImageView("http://m.trade-portal.example/" + response.getResult().getPath(), image_updata);
                            imgUrl = response.getResult().getPath();
                            showToast("上传成功");
                        }
                        Log.e("UPload", response.getResult().getMsg());
                    } else {
                        showToast(response.getError());
                    }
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
        } catch (Exception ex) {

        }
    }

    /**
     * 修改用户头像
     *
     * @param headurl
     */
    private void modifyUserHead(String headurl) {
        // Posts a path as txtUserImg to a user image edit action and only toasts the result;
        // nothing in this class calls it.
        EntityRequest<JsonResult> request = new EntityRequest<>("https://m.trade-portal.example/tools/manage.ashx?action=UserImgEdit&guid="
                + app.getGuid(),
                RequestMethod.POST, JsonResult.class);
        request.add("txtUserImg", headurl);
        request(4, request, new SimpleHttpListener<JsonResult>() {
            @Override
            public void onSucceed(int what, Result<JsonResult> response) {
                super.onSucceed(what, response);
                if (response.isSucceed()) {
                    showToast("上传成功");
                    Log.e("UPload", response.getResult().getMsg());
                } else {
                    showToast("上传失败，" + response.getError());
                }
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


    private void initViews() {
        imageHelper = new ImageLoaderHelper(context);
        initFileDialog();

    }

    /**
     * The builder is kept and shown on each tap of image_updata, so each show creates a new dialog
     * from the same items.
     */
    private void initFileDialog() {
        listDialog = new AlertDialog.Builder(this);
        listDialog.setTitle("上传证件照片");
        listDialog.setItems(fileDialogItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 1) {
                    // PermissionsDispatcher generates these WithCheck methods from the
                    // @NeedsPermission annotations; the target method runs only once its
                    // permissions are granted.
                    EnquiryActivityPermissionsDispatcher.chooseDCMIWithCheck(EnquiryActivity.this, PICTURE_HEAD);
                } else if (which == 0) {
                    EnquiryActivityPermissionsDispatcher.startPhotoWithCheck(EnquiryActivity.this, PHOTO_HEAD);
                }
            }
        });
    }

    private void getTime() {
        // Gets the term options; only a response with status 1 fills the list.
        String timeurl = "http://m.trade-portal.example/tools/Bill.ashx?action=BankTimeLimit";
        EntityRequest<EnquiryTimeModel> entityRequest = new EntityRequest<>(timeurl, RequestMethod.GET, EnquiryTimeModel.class);
        request(1, entityRequest, new SimpleHttpListener<EnquiryTimeModel>() {
            @Override
            public void onSucceed(int what, final Result<EnquiryTimeModel> response) {
                super.onSucceed(what, response);
                // Any other status, or a failed response, leaves the sheet open with an empty
                // list.
                if (response.isSucceed() && response.getResult().getStatus() == 1) {
                    EnquiryTimeAdapter adapter = new EnquiryTimeAdapter(EnquiryActivity.this, response.getResult().getTimeLimit());
                    listTime.setAdapter(adapter);
                    listTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // Closes the current bottom sheet and copies the chosen item's
                            // category name into tvTime; upData later sends that text as
                            // ddlTimeLimit.
                            dialog.dismiss();
                            tvTime.setText(response.getResult().getTimeLimit().get(i).getCategoryName());

                        }
                    });
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    private void getType() {
        // Same flow as getTime but for accepting banks; the chosen name goes to tvType and is sent
        // as ddlAcceptanceBank.
        String timeurl = "http://m.trade-portal.example/tools/Bill.ashx?action=AcceptanceBank";
        EntityRequest<EnquiryTypeModel> entityRequest = new EntityRequest<>(timeurl, RequestMethod.GET, EnquiryTypeModel.class);
        request(1, entityRequest, new SimpleHttpListener<EnquiryTypeModel>() {
            @Override
            public void onSucceed(int what, final Result<EnquiryTypeModel> response) {
                super.onSucceed(what, response);
                if (response.isSucceed() && response.getResult().getStatus() == 1) {
                    EnquiryTypeAdapter typeAdapter = new EnquiryTypeAdapter(EnquiryActivity.this, response.getResult().getAcceptanceBank());
                    listType.setAdapter(typeAdapter);
                    listType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            dialog.dismiss();
                            tvType.setText(response.getResult().getAcceptanceBank().get(i).getCategoryName());
                        }
                    });
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    private void upData() {
        entityRequest = new EntityRequest<JsonResult>(url, RequestMethod.POST, JsonResult.class);
        // The note attribute is fixed; every other value is read from the views at submit time, so
        // untouched fields send whatever text they show.
        entityRequest.add("txtNoteAttribute", "电票");
        entityRequest.add("ddlTimeLimit", tvTime.getText().toString());
        entityRequest.add("ddlAcceptanceBank", tvType.getText().toString());
        entityRequest.add("txtParvalue", etMount.getText().toString());
        entityRequest.add("txtBeginTime", tvStartData.getText().toString());
        entityRequest.add("txtEndTime", tvEndData.getText().toString());
        entityRequest.add("txtAdjustDays", etDay.getText().toString());
        // howDay stays 0 unless an end date was picked and both dates parsed.
        entityRequest.add("txtInterestDays", howDay);
        // imgUrl is sent as null when no photo has been uploaded.
        entityRequest.add("txtImgUrl", imgUrl);

        request(1, entityRequest, new SimpleHttpListener<JsonResult>() {
            @Override
            public void onSucceed(int what, Result<JsonResult> response) {
                super.onSucceed(what, response);
                if (response.isSucceed()) {
                    // Status 1 finishes the screen, -1 clears the session and offers a login, and
                    // -2 opens the shop audit screen. Statuses -4 and -7 show the server message
                    // in the contact dialog, and anything else shows the message as a toast.
                    if (response.getResult().getStatus() == 1) {
                        showToast("提交成功");
                        finish();
                    } else if (response.getResult().getStatus() == -1) {
                        // Clears the session first so that the login started from dialog1 begins
                        // with no old guid.
                        doLoginOut();
                        dialog1.show();
                    } else if (response.getResult().getStatus() == -2) {
                        startActivity(new Intent(EnquiryActivity.this, ShopAuditActivity.class));
                    } else if (response.getResult().getStatus() == -4 || response.getResult().getStatus() == -7) {
                        tv_message.setText(response.getResult().getMsg());
                        dialog3.show();
                    } else {
                        showToast(response.getResult().getMsg());
                    }
                } else {
                    showToast(response.getError());
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    private void doLoginOut() {
        // Replaces the user and clears the guid and account, so later requests that read
        // app.getGuid() carry an empty guid.
        app.user = new User();
        app.setLogined(false);
        app.setGuid("");
        app.setAccount("");
        // Sets RESULT_OK with loginout=success so the calling activity can tell the session ended
        // when this screen returns.
        Intent intent = new Intent();
        intent.putExtra("loginout", "success");
        setResult(RESULT_OK, intent);
        // Also clears the HX name and password and turns the HX flag off.
        app.setHXpw("");
        app.setHXName("");
        app.setHXOpen(false);
    }

    /**
     * Last picked dates as text in year-month-day order, plus their parts; time() parses these
     * strings.
     */
    String endData;
    String startData;
    int year;
    int month;
    int day;
    int year1;
    int month1;
    int day1;

    @Override
    public void positiveListener() {
        // Only the picker named by dialogViewID is read; any other value means no date has been
        // picked yet and nothing happens.
        if (dialogViewID == dialogDate_0) {
            year = mTimePickerDialog.getYear();
            month = mTimePickerDialog.getMonth();
            day = mTimePickerDialog.getDay();
            // Parts are joined without zero padding; the yyyy-MM-dd parser in time() reads fewer
            // digits as well.
            startData = year + "-" + month + "-" + day;
            tvStartData.setText(startData);
        } else if (dialogViewID == dialogDate_1) {

            year1 = mTimePickerDialog2.getYear();
            month1 = mTimePickerDialog2.getMonth();
            day1 = mTimePickerDialog2.getDay();
            endData = year1 + "-" + month1 + "-" + day1;
            tvEndData.setText(endData);
            // The span is recomputed only when the end date changes, so changing the start date
            // afterwards leaves tvHowDay and howDay as they were.
            time(startData, endData);
        }
    }

    int howDay = 0;

    /**
     * Parses both dates at midnight and divides the millisecond gap by 86,400,000. Dates ten days
     * apart give 10, and an end before the start gives a negative count.
     */
    private void time(String startTime, String endTime) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date d1 = df.parse(startTime);
            Date d2 = df.parse(endTime);
            // Integer division drops any part of a day, so a gap of 23 hours counts as 0.
            long days = (d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24);
            tvHowDay.setText(days + "");
            howDay = ((int) days);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void negativeListener() {

    }

    public void dialog(Context context, View inflate) {
        // Each call makes a new sheet and overwrites the dialog field, so the list handlers always
        // close the latest one.
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With bottom gravity, y is the offset up from the bottom edge, here 20 pixels.
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in initView.
        bind.unbind();
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA})
    void startPhoto(int photoCode) {
        // The camera path needs mounted external storage, because the shot is written to
        // TMP_PHOTOIMAGE_PATH there.
        FileUtils.checkSoftSDStage();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent photoIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= 24) {
                photoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority string must match the provider declared in the manifest, or
                // getUriForFile throws.
                photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(EnquiryActivity.this, "com.dortetra.steelpipe.provider", new File(ConstanceValue.TMP_PHOTOIMAGE_PATH)));
            } else {
                photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, ConstanceValue.TMP_PHOTOIMAGE_URL);
            }
            // photoCode is PHOTO_HEAD when called from initFileDialog, and onActivityResult routes
            // on it.
            startActivityForResult(photoIntent, photoCode);
        } else {
            Toast.makeText(context, "请确认已经插入SD卡", Toast.LENGTH_LONG)
                    .show();
        }
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE})
    public void chooseDCMI(int pickCode) {
        Intent intent = new Intent();
        // ACTION_OPEN_DOCUMENT exists only from API 19, so older devices fall back to
        // ACTION_GET_CONTENT.
        if (Build.VERSION.SDK_INT < 19) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }
        intent.setType("image/*");
        // CATEGORY_OPENABLE limits results to items that can be opened as a stream, which the path
        // lookup in onActivityResult relies on.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, pickCode);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the generated dispatcher, which runs the pending startPhoto or
        // chooseDCMI call if the permissions were granted.
        EnquiryActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        for (int i = 0; i < permissions.length; i++) {
            Log.e("ShopAuditActivity", permissions[i] + "-" + grantResults[i]);
        }
    }


}
