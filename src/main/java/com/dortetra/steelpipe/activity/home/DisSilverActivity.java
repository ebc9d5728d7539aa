/*
 * Collects and submits a bank acceptance discount request: the user fills text fields, picks
 * options from bottom-sheet lists, sets a start and end date, can attach a cropped photo, and then
 * sends everything in one POST. Each list choice writes into a text view and an int flag. The two
 * date pickers feed a day count, and the photo's server path comes back from an upload request;
 * commit() reads all of these at once. The image path runs from camera or gallery to a 1:1 crop
 * and then to upload, and each step is chained through onActivityResult by request code. Camera
 * and gallery permissions go through the generated permissions dispatcher.
 */
package com.dortetra.steelpipe.activity.home;

import android.Manifest;
import android.app.AlertDialog;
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
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.dortetra.steelpipe.activity.DisclaimerWebActivity;
import com.dortetra.steelpipe.activity.accoutdetails.ShopAuditActivity;
import com.dortetra.steelpipe.adapter.billAdapter.EnquiryTypeAdapter;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.User;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.billmodel.EnquiryTypeModel;
import com.dortetra.steelpipe.net.model.DisclaimerModel;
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
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * description: 银票贴现
 */

@RuntimePermissions
public class DisSilverActivity extends BaseActivity implements TimePickerDialog.TimePickerDialogInterface {

    /**
     * Handle returned by ButterKnife.bind in initView; it is released in onDestroy so the bound
     * views are dropped.
     */
    private Unbinder bind;
    @BindView(R.id.tv_header)
    TextView tvHeader;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_startData)
    TextView tvStartData;
    @BindView(R.id.tv_endData)
    TextView tvEndData;
    @BindView(R.id.tv_disclaimer)
    TextView tvDisclaimer;
    @BindView(R.id.tv_isChoose)
    TextView tvIsChoose;
    @BindView(R.id.tv_shou)
    TextView tvShou;
    @BindView(R.id.ed_amount)
    EditText etAmount;
    @BindView(R.id.et_payBank)
    EditText etPaybank;
    @BindView(R.id.et_note)
    EditText etNote;
    @BindView(R.id.tv_howDay)
    TextView tvHowDay;
    @BindView(R.id.tv_billed)
    TextView tvBilled;
    @BindView(R.id.tv_upbill)
    TextView tvUpBill;
    @BindView(R.id.image_choose)
    ImageView imageChoose;
    /**
     * Created in initView and used only after an upload succeeds, to show the uploaded picture in
     * imageChoose.
     */
    ImageLoaderHelper imageHelper;
    /**
     * Start-date picker; positiveListener reads its values when dialogViewID equals dialogDate_0.
     */
    private TimePickerDialog mTimePickerDialog;
    /**
     * End-date picker; positiveListener reads its values when dialogViewID equals dialogDate_1.
     */
    private TimePickerDialog mTimePickerDialog2;

    /**
     * Crop output bounds passed to withMaxResultSize for both gallery and camera images.
     */
    private final static int maxWidth = 640;
    private final static int maxHeight = 480;
    /**
     * Index 0 starts the camera and index 1 the gallery, matching the which checks in
     * initFileDialog.
     */
    final String[] fileDialogItems = {"拍照上传", "相册上传"};
    /**
     * Shared by the "billed" and "to home" lists; choosing index 0 sets the matching flag to 1 and
     * index 1 sets it to 0.
     */
    final String[] isChoose = {"是", "否"};
    private ListView listChoose;
    private AlertDialog.Builder listDialog;
    AlertDialog dialog1;
    /**
     * Request codes that route camera and gallery results in onActivityResult; they must differ
     * from each other, from UCrop.REQUEST_CROP and from the login request code.
     */
    private static final int PHOTO_HEAD = 10086;
    private static final int PICTURE_HEAD = 10067;
    /**
     * Contact dialog shown when submit returns status -4 or -7; tv_message carries the server
     * message into it.
     */
    AlertDialog dialog3;
    /**
     * Disclaimer page address filled by disclaimer(); it stays null until that request succeeds,
     * and the disclaimer click passes whatever it holds at that moment.
     */
    String webUrl;
    /**
     * Records which picker was opened last so the shared positiveListener callback knows which
     * date to fill; while it is 0, a confirm does nothing.
     */
    private int dialogViewID = 0;
    private int dialogDate_0 = 1000;
    private int dialogDate_1 = 1001;
    int year, month, day;
    int year1, month1, day1;
    /**
     * url is the submit endpoint rebuilt in onResume; startData and endData hold the picker texts
     * that time() parses.
     */
    String url, startData, endData;
    EntityRequest<JsonResult> entityRequest;
    /**
     * Holds only the most recent bottom sheet from dialog(); every list item listener dismisses
     * this field, so each new sheet replaces the reference to the previous one.
     */
    Dialog dialog;
    private ListView listBilled;
    /**
     * Count shown in tvShou and sent as txtEndorse; the minus button keeps it at 1 or more.
     */
    int show = 1;
    private ListView listtype;
    /**
     * Values sent with the order; the three yes/no flags start at 1 to match the first list item,
     * and howDay stays 0 until both dates are picked.
     */
    int ddlIsvisit = 1, rblIsMakeOut = 1, howHave = 1, howDay = 0;
    final String[] isHave = {"有", "无"};
    /**
     * Relative server path of the uploaded image, set by postUserHead and sent only when it is
     * non-empty.
     */
    String imgUrl = null;

    TextView tv_message;

    /**
     * Page tracking starts here and ends in onPause under the same page name. The submit URL is
     * rebuilt on every resume, so it carries the guid the app holds at that moment, for example
     * after a login made on another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.trackBeginPage(this, "银票贴现");
        url = "https://m.shop.example/tools/Bill.ashx?action=BankDiscountAdd&guid=" + App.getInstance().getGuid();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.trackEndPage(this, "银票贴现");
    }


    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView textView = (TextView) LayoutInflater.from(
                getApplicationContext()).inflate(R.layout.title_c_textview,
                null);
        textView.setText("银票贴现");
        textView.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(textView);
        // Back in the title bar calls the superclass onBackPressed directly.
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View view) {
                DisSilverActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View view) {

            }
        });
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);

        int color = typedValue.data;
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * The content is set and the views are bound before anything touches the bound fields. The
     * disclaimer request starts right away so its address is likely ready when the user taps the
     * link.
     */
    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_discount_silver);
        bind = ButterKnife.bind(this);
        disclaimer();
        // The contact dialog is built once here and reused; submit only fills its message and
        // shows it.
        View view11 = View.inflate(this, R.layout.dialog_permission, null);
        dialog3 = new AlertDialog.Builder(this).setView(view11).create();
        View tv_cancel = view11.findViewById(R.id.tv_cancel);
        View btn_call = view11.findViewById(R.id.btn_call);
        View btn_qq = view11.findViewById(R.id.btn_qq);
        tv_message = (TextView) view11.findViewById(R.id.tv_message);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog3.dismiss();
            }
        });
        // The call button places a call to the admin phone only when CALL_PHONE is already
        // granted; otherwise the tap does nothing, because no permission request is made here.
        btn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String admPhone = app.getAdmPhone();
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                        + admPhone));
                if (ActivityCompat
                        .checkSelfPermission(DisSilverActivity.this,
                                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }
            }
        });
        btn_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Chat opens only if one of the three listed client packages is installed; the
                // deep link carries the admin account number.
                if (CommonHelper
                        .isSpecialApplInstalled(context, "com.tencent.mobileqq")
                        || CommonHelper
                        .isSpecialApplInstalled(context, "com.tencent.tim")
                        || CommonHelper
                        .isSpecialApplInstalled(context, "com.tencent.mqq")) {
                    String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin="
                            + app.getAdmQQ() + "&version=1";
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse(qqUrl)));
                } else {
                    showToast("您还未安装QQ");
                }
            }
        });

        imageHelper = new ImageLoaderHelper(context);
        InputFilter[] filters = {new CashierInputFilter()};
        // CashierInputFilter limits what can be typed into the amount field.
        etAmount.setFilters(filters);
        // Must run here because the date and upload clicks use the pickers and listDialog that
        // initViews creates.
        initViews();
    }

    /**
     * Single ButterKnife click handler. Each case opens a bottom sheet whose item listener writes
     * back into a text view and a flag, opens a picker, changes the endorsement count, or starts
     * navigation or submission.
     */
    @OnClick({R.id.rl_startData, R.id.rl_endData, R.id.tv_remove, R.id.tv_add, R.id.tv_upbill,
            R.id.ll_toHome, R.id.ll_accept_type, R.id.tv_disclaimer, R.id.ll_goHeader, R.id.ll_billed, R.id.tv_creat_order,
            R.id.image_choose})
    public void knifeClick(View view) {
        final View inflate;
        switch (view.getId()) {
            case R.id.ll_accept_type://承兑类型
                // The list fills asynchronously: listtype points at this sheet's ListView now, and
                // getType sets its adapter when the response arrives.
                inflate = LayoutInflater.from(this).inflate(R.layout.dialog_enquiry_type, null);
                dialog(this, inflate);
                listtype = inflate.findViewById(R.id.listview);
                getType();
                break;
            case R.id.image_choose:
            case R.id.tv_upbill:
                listDialog.show();
                break;
            case R.id.rl_startData:
                // dialogViewID is set right after the picker is shown and before the user can
                // confirm, so positiveListener sees the right picker.
                mTimePickerDialog.showDateAndTimePickerDialog();
                dialogViewID = dialogDate_0;
                break;
            case R.id.rl_endData:
                // An end date can be chosen only after a start date, so time() always gets a start
                // to parse; the check compares the text with the placeholder.
                if ((tvStartData.getText() == null) || tvStartData.getText().equals("请选择时间")) {
                    showToast("请先选择贴现日期");
                } else {
                    mTimePickerDialog2.showDateAndTimePickerDialog();
                    dialogViewID = dialogDate_1;
                }
                break;
            case R.id.tv_remove:
                // For example, at 2 the minus button sets 1; at 1 it leaves the count unchanged
                // and shows a toast.
                if (show > 1) {
                    show--;
                    tvShou.setText(show + "");
                } else {
                    showToast("只能大于0");
                }
                break;
            case R.id.tv_add:
                show++;
                tvShou.setText(show + "");
                break;
            case R.id.ll_goHeader://是否有背书
                final View inflate4 = LayoutInflater.from(this).inflate(R.layout.dialog_enquiry_type, null);
                dialog(this, inflate4);
                listBilled = inflate4.findViewById(R.id.listview);
                ArrayAdapter<String> ischooseAdapter3 = new ArrayAdapter<String>(this, R.layout.adapter_enquiry_time, isHave);
                listBilled.setAdapter(ischooseAdapter3);
                listBilled.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        dialog.dismiss();
                        tvHeader.setText(isHave[i]);
                        // The first item stores 1 and the second stores 0 in howHave, which is
                        // sent as rblIsReturnEndorse.
                        if (i == 0) {
                            howHave = 1;
                        } else if (i == 1) {
                            howHave = 0;
                        }
                    }
                });

                break;
            case R.id.ll_billed://是否出具汇票
                final View inflate3 = LayoutInflater.from(this).inflate(R.layout.dialog_enquiry_type, null);
                dialog(this, inflate3);
                listBilled = inflate3.findViewById(R.id.listview);
                ArrayAdapter<String> ischooseAdapter2 = new ArrayAdapter<String>(this, R.layout.adapter_enquiry_time, isChoose);
                listBilled.setAdapter(ischooseAdapter2);
                listBilled.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        dialog.dismiss();
                        tvBilled.setText(isChoose[i]);
                        // The first item stores 1 and the second stores 0 in rblIsMakeOut.
                        if (i == 0) {
                            rblIsMakeOut = 1;
                        } else if (i == 1) {
                            rblIsMakeOut = 0;
                        }
                    }
                });
                break;
            case R.id.ll_toHome://汇票上门
                final View inflate2 = LayoutInflater.from(this).inflate(R.layout.dialog_enquiry_type, null);
                dialog(this, inflate2);
                listChoose = inflate2.findViewById(R.id.listview);
                ArrayAdapter<String> ischooseAdapter = new ArrayAdapter<String>(this, R.layout.adapter_enquiry_time, isChoose);
                listChoose.setAdapter(ischooseAdapter);
                listChoose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        dialog.dismiss();
                        tvIsChoose.setText(isChoose[i]);
                        // The first item stores 1 and the second stores 0 in ddlIsvisit.
                        if (i == 0) {
                            ddlIsvisit = 1;
                        } else if (i == 1) {
                            ddlIsvisit = 0;
                        }
                    }
                });
                break;
            case R.id.tv_disclaimer://免责声明
                Intent intent = new Intent(this, DisclaimerWebActivity.class);
                intent.putExtra("title", "商城免责声明");
                // If the disclaimer request has not succeeded yet, webUrl is still null here.
                intent.putExtra("url", webUrl);
                startActivity(intent);
                break;
            case R.id.tv_creat_order://提交
                // The no-login dialog is built before commit so it exists when a status -1
                // response shows it; both of its buttons only dismiss it.
                View view11 = View.inflate(this, R.layout.dialog_no_login, null);
                dialog1 = new AlertDialog.Builder(this).setView(view11).create();
                View tvSure = view11.findViewById(R.id.tv_sure);
                View tvCancal = view11.findViewById(R.id.tv_cancal);
                tvSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog1.dismiss();

                    }
                });
                tvCancal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog1.dismiss();
                    }
                });
                commit();//提交
                break;
        }
    }

    /**
     * GET request sent with what code 1; on success it stores the page address, and a failure
     * leaves webUrl unchanged.
     */
    private void disclaimer() {
        String url = "http://m.shop.example/tools/other.ashx?action=BillDeclare";
        EntityRequest<DisclaimerModel> entityRequest = new EntityRequest<DisclaimerModel>(url, RequestMethod.GET, DisclaimerModel.class);
        request(1, entityRequest, new SimpleHttpListener<DisclaimerModel>() {
            @Override
            public void onSucceed(int what, Result<DisclaimerModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    webUrl = t.getResult().getUrl();
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    /**
     * Fetches the acceptance bank categories and fills listtype only when the request succeeds and
     * the status is 1. The item listener reads the category name by position from the same result
     * list the adapter shows, so the tapped row and the stored text stay in step.
     */
    private void getType() {//承兑类型
        String timeurl = "http://m.shop.example/tools/Bill.ashx?action=AcceptanceBank";
        EntityRequest<EnquiryTypeModel> entityRequest = new EntityRequest<EnquiryTypeModel>(timeurl, RequestMethod.GET, EnquiryTypeModel.class);
        request(1, entityRequest, new SimpleHttpListener<EnquiryTypeModel>() {
            @Override
            public void onSucceed(int what, Result<EnquiryTypeModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    if (t.getResult().getStatus() == 1) {
                        EnquiryTypeAdapter typeAdapter = new EnquiryTypeAdapter(DisSilverActivity.this, t.getResult().getAcceptanceBank());
                        listtype.setAdapter(typeAdapter);
                        listtype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                dialog.dismiss();
                                tvType.setText(t.getResult().getAcceptanceBank().get(i).getCategoryName());
                            }
                        });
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
     * Sends all form values as POST fields in one request. Text fields go as typed, with no checks
     * here, and the flags, endorsement count and day count go as ints; txtNoteAttribute and
     * txtConsultInterest are fixed values.
     */
    private void commit() {//提交贴现
        entityRequest = new EntityRequest<JsonResult>(url, RequestMethod.POST, JsonResult.class);
        entityRequest.add("txtNoteAttribute", "电票");
        entityRequest.add("ddlAcceptanceBank", tvType.getText().toString());
        entityRequest.add("txtPaymentBank", etPaybank.getText().toString());
        entityRequest.add("txtParvalue", etAmount.getText().toString());
        entityRequest.add("txtBeginTime", tvStartData.getText().toString());
        entityRequest.add("txtEndTime", tvEndData.getText().toString());
        entityRequest.add("txtEndorse", show);
        entityRequest.add("ddlIsvisit", ddlIsvisit);
        entityRequest.add("txtSummary", etNote.getText().toString());
        entityRequest.add("txtInterestDays", howDay);
        entityRequest.add("txtConsultInterest", 100);
        entityRequest.add("rblIsMakeOut", rblIsMakeOut);
        entityRequest.add("rblIsReturnEndorse", howHave);
        if (imgUrl != null && !imgUrl.equals("")) {
            entityRequest.add("txtImgUrl", imgUrl);
        }
        // Status 1 shows a toast and closes the screen, and -1 shows the no-login dialog and
        // clears the session. -2 opens the shop audit screen, -4 and -7 put the server message
        // into the contact dialog, and any other status shows the message. A request-level failure
        // shows the error.
        request(1, entityRequest, new SimpleHttpListener<JsonResult>() {
            @Override
            public void onSucceed(int what, Result<JsonResult> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    if (t.getResult().getStatus() == 1) {
                        showToast("提交成功");
                        finish();
                    } else if (t.getResult().getStatus() == -1) {
                        dialog1.show();
                        doLoginOut();
                    } else if (t.getResult().getStatus() == -2) {
                        startActivity(new Intent(DisSilverActivity.this, ShopAuditActivity.class));
                    } else if (t.getResult().getStatus() == -4 || t.getResult().getStatus() == -7) {
                        tv_message.setText(t.getResult().getMsg());
                        dialog3.show();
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

    /**
     * Resets the user, guid, account and chat credentials, then sets RESULT_OK with a "loginout"
     * extra so a caller that started this screen for a result can react when it finishes.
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
    }

    /**
     * Builds the source chooser but does not show it; the upload views show it. Both choices go
     * through the generated dispatcher, which checks the permissions declared on startPhoto or
     * chooseDCMI before calling it with the matching request code.
     */
    private void initFileDialog() {
        listDialog = new AlertDialog.Builder(this);
        listDialog.setTitle("上传证件照片");
        listDialog.setItems(fileDialogItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 1) {
                    DisSilverActivityPermissionsDispatcher.chooseDCMIWithCheck(DisSilverActivity.this, PICTURE_HEAD);// 浏览
                } else if (which == 0) {
                    DisSilverActivityPermissionsDispatcher.startPhotoWithCheck(DisSilverActivity.this, PHOTO_HEAD);// 拍照
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
    }

    /**
     * Shared confirm callback for both pickers. Dates are joined as year-month-day without zero
     * padding, so month 3 and day 5 end in "-3-5". Confirming the end date also recomputes the day
     * count.
     */
    @Override
    public void positiveListener() {
        if (dialogViewID == dialogDate_0) {
            year = mTimePickerDialog.getYear();
            month = mTimePickerDialog.getMonth();
            day = mTimePickerDialog.getDay();
            startData = year + "-" + month + "-" + day;
            tvStartData.setText(startData);
        } else if (dialogViewID == dialogDate_1) {
            year1 = mTimePickerDialog2.getYear();
            month1 = mTimePickerDialog2.getMonth();
            day1 = mTimePickerDialog2.getDay();
            endData = year1 + "-" + month1 + "-" + day1;
            tvEndData.setText(endData);
            time(startData, endData);
        }
    }

    /**
     * Parses both strings and stores the whole days between them in howDay and tvHowDay. The
     * millisecond difference is divided by 86,400,000 and truncated, so an end ten days later
     * gives 864,000,000 / 86,400,000 = 10, and an end before the start gives a negative count. A
     * parse failure is only printed and leaves the previous values in place.
     */
    private void time(String startTime, String endTime) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = df.parse(startTime);
            d2 = df.parse(endTime);
            long diff = d2.getTime() - d1.getTime();//这样得到的差值是毫秒级别
            long days = diff / (1000 * 60 * 60 * 24);
            tvHowDay.setText(days + "");
            howDay = (int) days;
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void negativeListener() {

    }

    /**
     * Shows the given view as a sheet anchored at the bottom of the window and raised by lp.y =
     * 20. It stores the sheet in the dialog field so list listeners can dismiss it.
     */
    public void dialog(Context context, View inflate) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Creates both pickers with this activity as their listener, plus the file dialog; this also
     * runs again after a login result returns.
     */
    private void initViews() {
        mTimePickerDialog = new TimePickerDialog(this);
        mTimePickerDialog2 = new TimePickerDialog(this);
        initFileDialog();
    }

    /**
     * Only RESULT_OK (-1) results are handled, so a cancelled camera, gallery or crop does
     * nothing. Gallery and camera images both go to UCrop with a 1:1 ratio and the 640x480 bound
     * and are written to the same crop URI. The crop result comes back under UCrop.REQUEST_CROP
     * and is then uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1) {
            if (requestCode == REQUESTCODE_LOGIN) {
                initViews();
            } else if (requestCode == PICTURE_HEAD) {
                // The gallery returns a content URI; getPath turns it into a file path, which is
                // wrapped as a file URI for the cropper.
                String picturePath = CommonHelper.getPath(context, data.getData());
                UCrop.of(Uri.fromFile(new File(picturePath)), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL).
                        withAspectRatio(1f, 1f).withMaxResultSize(maxWidth, maxHeight).start(this);
            } else if (requestCode == PHOTO_HEAD) {
                // The camera wrote its picture to this fixed path because startPhoto passed it as
                // EXTRA_OUTPUT.
                File photoFile = new File(ConstanceValue.TMP_PHOTOIMAGE_PATH);
                UCrop.of(Uri.fromFile(photoFile), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL).
                        withAspectRatio(1f, 1f).withMaxResultSize(maxWidth, maxHeight).start(this);
            } else if (requestCode == UCrop.REQUEST_CROP) {
                Uri resultUri = UCrop.getOutput(data);
                Log.e("REQUEST_CROP", resultUri.getPath());
                postUserHead(resultUri.getPath());
            }
        }
    }

    /**
     * Uploads the cropped file as the multipart field Filedata with what code 3. On success with a
     * non-empty path, the picture is loaded into imageChoose from the site base plus that path,
     * and the relative path is kept in imgUrl for commit; an empty path leaves imgUrl as it was.
     */
    private void postUserHead(String desFile) {
        try {
            File photoFile = new File(desFile);
            EntityRequest<uploadResult> entityRequest = new EntityRequest<uploadResult>("https://m.shop.example/" +
                    "tools/UploadAjax.ashx?action=UpLoadFile&guid=" + app.getGuid(), RequestMethod.POST, uploadResult.class);
            entityRequest.add("Filedata", photoFile);
            request(3, entityRequest, new SimpleHttpListener<uploadResult>() {
                @Override
                public void onSucceed(int what, Result<uploadResult> t) {
                    super.onSucceed(what, t);
                    if (t.isSucceed()) {
                        if (!TextUtils.isEmpty(t.getResult().getPath())) {
                            imageHelper.loadImageView("http://m.shop.example/" + t.getResult().getPath(), imageChoose);
                            imgUrl = t.getResult().getPath();
                        }
                    } else {
                        showToast(t.getError());
                    }
                    // The server message is logged whenever a result body exists, whether or not
                    // the upload succeeded.
                    if (t.getResult() != null) {
                        Log.e("UPload", t.getResult().getMsg());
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
        } catch (Exception e) {

        }
    }

    private void modifyUserHead(String headurl) {
        EntityRequest<JsonResult> entityRequest = new EntityRequest<JsonResult>("https://m.shop.example/tools/manage.ashx" +
                "?action=UserImgEdit&guid=" + app.getGuid(), RequestMethod.POST, JsonResult.class);
        entityRequest.add("txtUserImg", headurl);
        request(4, entityRequest, new SimpleHttpListener<JsonResult>() {
            @Override
            public void onSucceed(int what, Result<JsonResult> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    showToast("头像上传成功");
                } else {
                    showToast("上传失败，" + t.getError());
                }
                if (t.getResult() != null) {
                    Log.e("UPload", t.getResult().getMsg());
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


    /**
     * Runs only after the dispatcher holds all three permissions. FileUtils.checkSoftSDStage runs
     * first; then, if external storage is mounted, the camera is told to write to
     * TMP_PHOTOIMAGE_PATH.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA})
    void startPhoto(int requestCode) {
        FileUtils.checkSoftSDStage();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // From Android N a plain file URI cannot be handed to another app, so the file goes
            // through the app's FileProvider with a read grant; older versions use the prebuilt
            // file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);   //添加flag权限
                Uri auth = FileProvider.getUriForFile(this, "com.dortetra.steelpipe.provider", new File(ConstanceValue.TMP_PHOTOIMAGE_PATH));
                intent2.putExtra(MediaStore.EXTRA_OUTPUT, auth);
            } else {
                intent2.putExtra(MediaStore.EXTRA_OUTPUT, ConstanceValue.TMP_PHOTOIMAGE_URL);
            }
            startActivityForResult(intent2, requestCode);
        } else {
            Toast.makeText(context, "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE})
    public void chooseDCMI(int chooseRequestCode) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, chooseRequestCode);

    }

    /**
     * Forwards the result to the dispatcher, so an approved request goes on to run startPhoto or
     * chooseDCMI and a refusal reaches onPermissionDenied; then logs each permission with its
     * grant result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DisSilverActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        for (int i = 0; i < permissions.length; i++) {
            Log.e("ShopAuditActivity", permissions[i] + "-" + grantResults[i]);
        }
    }

    /**
     * Shows a toast when the user refuses one of the listed permissions.
     */
    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE})
    void onPermissionDenied() {
        Toast.makeText(context, "您拒绝了相册拍照功能，无法使用本软件！", Toast.LENGTH_SHORT).show();
    }

    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE})
    void showRationaleForPermission(PermissionRequest request) {

    }
}
