/*
 * Collects a bill discount application, fills parts of it from server option lists, date pickers
 * and an uploaded bill photo, and posts the whole form to the server. Taps on form rows go through
 * btnOnclick. Option rows open a bottom sheet whose ListView gets a fixed ArrayAdapter or an
 * adapter built from the getTime or getMode response. Date rows open one of three TimePickerDialog
 * instances and record which one in dialogViewID, so positiveListener knows which field to fill.
 * The photo goes from the chooser dialog through permission-checked camera or gallery intents,
 * onActivityResult, a square UCrop crop and postUserHead, which stores the returned path in imgUrl
 * for commit. commit reads the current text of every field plus the int flags and reacts to the
 * server's status code.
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
import com.dortetra.steelpipe.activity.accoutdetails.ShopAuditActivity;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.adapter.billAdapter.BusinessModeAdapter;
import com.dortetra.steelpipe.adapter.billAdapter.EnquiryTimeAdapter;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.User;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.billmodel.DisBusinessModel;
import com.dortetra.steelpipe.net.billmodel.EnquiryTimeModel;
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

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

// 商票贴现
@RuntimePermissions
public class DisBusinessActivity extends BaseActivity implements TimePickerDialog.TimePickerDialogInterface {
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_mode)
    TextView tvMode;
    @BindView(R.id.tv_header)
    TextView tvHeader;
    @BindView(R.id.tv_startData)
    TextView tvStartData;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    /**
     * Unbinder returned by ButterKnife.bind in initView; onDestroy releases it.
     */
    private Unbinder bind;
    @BindView(R.id.ed_amount)
    EditText etAmount;
    @BindView(R.id.tv_getData)
    TextView tvGetData;
    @BindView(R.id.tv_endData)
    TextView tvEndData;
    @BindView(R.id.et_note)
    EditText etNote;
    @BindView(R.id.tv_show)
    TextView tvShow;
    @BindView(R.id.tv_howBusiness)
    TextView tvHowBusiness;
    @BindView(R.id.tv_billed)
    TextView tvBilled;
    @BindView(R.id.image_updata)
    ImageView imageUpData;
    /**
     * Message line inside dialog3; commit writes the server message here for status -4 or -7
     * before showing that dialog.
     */
    TextView tv_message;
    /**
     * One picker per date field (start, end, issue), so each keeps its own selected date;
     * positiveListener reads back from the picker that matches dialogViewID.
     */
    private TimePickerDialog mTimePickerDialog;
    private TimePickerDialog mTimePickerDialog2;
    private TimePickerDialog mTimePickerDialog3;
    /**
     * Tag of the date field whose picker was opened last. It stays 0 until the first date tap, and
     * 0 matches none of the branches in positiveListener.
     */
    private int dialogViewID = 0;
    /**
     * Distinct tags for the three date fields. They only need to differ from each other and from
     * the starting value 0.
     */
    private int dialogDate_0 = 1000;
    private int dialogDate_1 = 1001;
    private int dialogDate_2 = 1002;
    /**
     * Kept as a field because getTime's asynchronous callback fills it after the bottom sheet is
     * already showing.
     */
    ListView listTime;
    private ListView listmode;
    /**
     * Last confirmed year, month and day for each picker, set in positiveListener.
     */
    int year, month, day;
    int year1, month1, day1;
    int year2, month2, day2;
    String startData;
    String endData;
    String getData;
    /**
     * The bottom sheet opened most recently. Each dialog() call replaces it, and the item-click
     * handlers dismiss whatever it holds at click time.
     */
    Dialog dialog;
    /**
     * Request built by commit; the other request methods use locals of the same name instead.
     */
    EntityRequest<JsonResult> entityRequest;
    /**
     * Login prompt built again on every commit tap and shown when the server answers with status
     * -1.
     */
    AlertDialog dialog1;
    /**
     * Contact dialog built once in initView, shown by commit for status -4 or -7.
     */
    AlertDialog dialog3;
    //照相
    final String[] fileDialogItems = {
            "拍照上传", "相册上传"};
    ImageLoaderHelper imageHelper;
    private AlertDialog.Builder listDialog;
    /**
     * Request codes for the gallery and camera results handled in onActivityResult.
     */
    private static final int PICTURE_HEAD = 10067;
    private static final int PHOTO_HEAD = 10086;

    /**
     * Size limits for the cropped image, passed to withMaxResultSize together with a 1:1 aspect
     * ratio.
     */
    private static final int maxWidth = 640;
    private static final int maxHeight = 480;
    private ListView listChoose;
    /**
     * Sent as rblIsMakeOut: 1 for the first isChoose option, 0 for the second; it defaults to 1
     * until the user picks.
     */
    int rblIsMakeOut = 1;
    /**
     * Sent as rblIsReturnEndorse: 1 for the first isHave option, 0 for the second; default 1.
     */
    int howHave = 1;
    /**
     * Endorsement count shown in tvShow and sent as txtEndorse; it starts at 1 and the minus
     * button never takes it below 1.
     */
    int show = 1;
    /**
     * Labels for the two static option lists; position 0 maps to flag 1 and position 1 to flag 0.
     */
    final String[] isChoose = new String[]{"是", "否"};
    final String[] isHave = new String[]{"有", "无"};
    /**
     * Relative path returned by the upload; null until an upload returns a non-empty path, and
     * commit sends it as it is.
     */
    String imgUrl = null;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // Both title views are inflated without a parent and handed to the custom title bar.
        View back = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.title_c_textview, null);
        title.setText("商票贴现");
        title.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                // The back arrow goes to the superclass back behavior directly.
                DisBusinessActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int mTabBarColor = typedValue.data;
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));

    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The layout must be in place before ButterKnife.bind, because bind looks up every
        // @BindView id in the activity's views.
        setMyContentView(R.layout.activity_dis_sibusiness);
        bind = ButterKnife.bind(this);
        // Contact dialog with cancel, phone and chat buttons, built once and reused.
        View view = View.inflate(this, R.layout.dialog_permission, null);
        dialog3 = new AlertDialog.Builder(this).setView(view).create();
        View tv_cancel = view.findViewById(R.id.tv_cancel);
        View btn_call = view.findViewById(R.id.btn_call);
        View btn_qq = view.findViewById(R.id.btn_qq);
        tv_message = (TextView) view.findViewById(R.id.tv_message);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog3.dismiss();
            }
        });
        btn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String admPhone = app.getAdmPhone();
                // The call starts only if CALL_PHONE is already granted; otherwise the tap does
                // nothing, because no permission request is made here.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + admPhone));
                if (ActivityCompat.checkSelfPermission(DisBusinessActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }
            }
        });
        btn_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a chat with the admin id through a deep link when any one of three chat
                // app packages is installed; otherwise it shows a toast.
                if (CommonHelper.isSpecialApplInstalled(context, "com.tencent.mobileqq") || CommonHelper.isSpecialApplInstalled(context, "com.tencent.tim") || CommonHelper.isSpecialApplInstalled(context, "com.tencent.mqq")) {
                    String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + app.getAdmQQ() + "&version=1";
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
                } else {
                    showToast("您还未安装QQ");
                }

            }
        });
        // Restricts what can be typed into the amount field with CashierInputFilter.
        InputFilter[] filters = {new CashierInputFilter()};
        etAmount.setFilters(filters);
        // initViews runs again after a successful login, from onActivityResult.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with trackEndPage in onPause under the same page name, so the time on this page
        // is measured per visit.
        StatService.trackBeginPage(this, "商票贴现");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.trackEndPage(this, "商票贴现");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled login, camera, gallery or crop leaves the form
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUESTCODE_LOGIN) {//登录后返回
                // Rebuilds the pickers, image helper and chooser dialog; fields already filled
                // keep their text.
                initViews();
            } else if (requestCode == PICTURE_HEAD) {
                // Gallery result: the returned Uri is turned into a file path and cropped into the
                // fixed crop target.
                String picturePath = CommonHelper.getPath(context, data.getData());
                File file = new File(picturePath);
                UCrop.of(Uri.fromFile(file), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .withAspectRatio(1, 1)
                        .withMaxResultSize(maxWidth, maxHeight)
                        .start(DisBusinessActivity.this);

            } else if (requestCode == PHOTO_HEAD) {
                // Camera result: startPhoto told the camera to write to TMP_PHOTOIMAGE_PATH, so
                // the photo is read from there and not from data.
                File file = new File(ConstanceValue.TMP_PHOTOIMAGE_PATH);
                UCrop.of(Uri.fromFile(file), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .withAspectRatio(1, 1)
                        .withMaxResultSize(maxWidth, maxHeight)
                        .start(DisBusinessActivity.this);
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // UCrop wrote the crop to the fixed crop target; its path is uploaded next.
                Uri resultUri = UCrop.getOutput(data);
                Log.e("REQUEST_CROP", resultUri.getPath());
                postUserHead(resultUri.getPath());

            }
        }
    }

    private void initViews() {
        // Creates all three pickers with this activity as callback, so positiveListener receives
        // every confirm.
        imageHelper = new ImageLoaderHelper(context);
        mTimePickerDialog = new TimePickerDialog(this);
        mTimePickerDialog2 = new TimePickerDialog(this);
        mTimePickerDialog3 = new TimePickerDialog(this);
        initFileDialog();
    }

    private void initFileDialog() {
        listDialog = new AlertDialog.Builder(this);
        listDialog.setTitle("上传证件照片");
        // Picking an item goes through the generated PermissionsDispatcher, which checks or
        // requests the permissions before calling chooseDCMI or startPhoto with the matching
        // request code.
        listDialog.setItems(fileDialogItems, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 1) {
                    DisBusinessActivityPermissionsDispatcher.chooseDCMIWithCheck(DisBusinessActivity.this, PICTURE_HEAD);

                } else if (which == 0) {
                    DisBusinessActivityPermissionsDispatcher.startPhotoWithCheck(DisBusinessActivity.this, PHOTO_HEAD);
                }
            }
        });
    }

    @OnClick({R.id.ll_accept_time, R.id.tv_startData, R.id.tv_endData, R.id.ll_mode, R.id.tv_getData, R.id.tv_remove, R.id.tv_add, R.id.ll_goHeader, R.id.ll_billed, R.id.image_updata, R.id.tv_commit})
    public void btnOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_accept_time:
                // The sheet is shown first and stays empty until getTime's response fills
                // listTime; if the request fails, nothing is filled.
                View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_enquiry_type, null);
                dialog(this, inflate);
                listTime = (ListView) inflate.findViewById(R.id.listview);
                getTime();
                break;
            case R.id.tv_startData:
                // The picker is shown before the tag is set; this works because positiveListener
                // only runs later, when the user confirms.
                mTimePickerDialog.showDateAndTimePickerDialog();
                dialogViewID = dialogDate_0;
                break;
            case R.id.tv_endData:
                mTimePickerDialog2.showDateAndTimePickerDialog();
                dialogViewID = dialogDate_1;
                break;
            case R.id.ll_mode:
                View inflate2 = LayoutInflater.from(this).inflate(R.layout.dialog_enquiry_type, null);
                dialog(this, inflate2);
                listmode = (ListView) inflate2.findViewById(R.id.listview);
                getMode();

                break;
            case R.id.tv_getData:
                mTimePickerDialog3.showDateAndTimePickerDialog();
                dialogViewID = dialogDate_2;
                break;
            case R.id.tv_remove:
                // Keeps the count at 1 or more: 2 goes to 1, but at 1 only a toast appears.
                if (show > 1) {
                    show--;
                    tvShow.setText(show + "");
                } else {
                    showToast("只能大于0");
                }
                break;
            case R.id.tv_add:
                // No upper bound is checked on the count.
                show++;
                tvShow.setText(show + "");
                break;
            case R.id.ll_goHeader:
                View inflate4 = LayoutInflater.from(this).inflate(R.layout.dialog_enquiry_type, null);
                dialog(this, inflate4);
                listChoose = (ListView) inflate4.findViewById(R.id.listview);
                // Static yes/no list. A tap closes the sheet, shows the label and sets the flag;
                // picking the second item (index 1) sets howHave to 0.
                ArrayAdapter<String> howHaveAdapter = new ArrayAdapter<String>(this, R.layout.adapter_enquiry_time, isHave);
                listChoose.setAdapter(howHaveAdapter);

                listChoose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        dialog.dismiss();
                        tvHeader.setText(isHave[i]);
                        if (i == 0) {
                            howHave = 1;
                        } else if (i == 1) {
                            howHave = 0;
                        }
                    }
                });
                break;
            case R.id.ll_billed:
                View inflate3 = LayoutInflater.from(this).inflate(R.layout.dialog_enquiry_type, null);
                dialog(this, inflate3);
                // listChoose is reused by both static lists; each tap gives it a new adapter and
                // listener.
                listChoose = (ListView) inflate3.findViewById(R.id.listview);
                ArrayAdapter<String> billedAdapter = new ArrayAdapter<String>(this, R.layout.adapter_enquiry_time, isChoose);
                listChoose.setAdapter(billedAdapter);

                listChoose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        dialog.dismiss();
                        tvBilled.setText(isChoose[i]);
                        if (i == 0) {
                            rblIsMakeOut = 1;
                        } else if (i == 1) {
                            rblIsMakeOut = 0;
                        }
                    }
                });
                break;
            case R.id.image_updata:
                // Shows the camera/gallery chooser built in initFileDialog.
                listDialog.show();
                break;
            case R.id.tv_commit:
                // The login prompt is built before commit so that dialog1 exists when a status -1
                // response arrives.
                View inflate1 = View.inflate(this, R.layout.dialog_no_login, null);
                dialog1 = new AlertDialog.Builder(this).setView(inflate1).create();
                View tv_sure = inflate1.findViewById(R.id.tv_sure);
                View tv_cancal = inflate1.findViewById(R.id.tv_cancal);

                tv_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // LoginActivity is started with startActivity, so no result from it
                        // reaches onActivityResult.
                        startActivity(new Intent(DisBusinessActivity.this, LoginActivity.class));
                        dialog1.dismiss();
                    }
                });
                tv_cancal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog1.dismiss();
                    }
                });
                // commit sends whatever the fields hold at this moment; an untouched TextView is
                // sent as an empty string.
                commit();
                break;
            default:
                break;
        }
    }

    private void commit() {
        // The session guid from App goes into the query string; the form fields are added as
        // request parameters below.
        String url = "https://m.billhub.example/tools/Bill.ashx?action=CommercialDiscountAdd&guid=" + App.getInstance().getGuid();

        entityRequest = new EntityRequest<>(url, RequestMethod.POST, JsonResult.class);
        // The note attribute is a fixed value, not read from any field.
        entityRequest.add("txtNoteAttribute", "电票");//票据属性
        entityRequest.add("ddlTimeLimit", tvTime.getText().toString());//贴现期限
        entityRequest.add("ddlTradingMode", tvMode.getText().toString());//交易模式
        entityRequest.add("txtAcceptanceEnterprise", tvHowBusiness.getText().toString());//承兑企业
        entityRequest.add("txtParvalue", etAmount.getText().toString());//票面面额
        entityRequest.add("txtMakeTime", tvGetData.getText().toString());//出票日期
        entityRequest.add("txtBeginTime", tvStartData.getText().toString());//开票日期
        entityRequest.add("txtEndTime", tvEndData.getText().toString());//到期日期
        // show, rblIsMakeOut and howHave are added as ints; the other fields are read from the
        // views as text.
        entityRequest.add("txtEndorse", show);//背书次数
        entityRequest.add("txtSummary", etNote.getText().toString());//摘要备注
        entityRequest.add("rblIsMakeOut", rblIsMakeOut);//是否背书
        entityRequest.add("txtImgUrl", imgUrl);//票背面图片地址
        entityRequest.add("rblIsReturnEndorse", howHave);//是否有回头背书
        // Status 1 shows a toast and finishes; -1 clears the local login and shows the login
        // prompt; -2 opens ShopAuditActivity; -4 and -7 put the server message into the contact
        // dialog; any other status shows the server message; a failed transport shows the error
        // text.
        request(1, entityRequest, new SimpleHttpListener<JsonResult>() {
            @Override
            public void onSucceed(int what, Result<JsonResult> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    if (t.getResult().getStatus() == 1) {
                        showToast("提交成功");
                        finish();
                    } else if (t.getResult().getStatus() == -1) {
                        doLoginOut();
                        dialog1.show();

                    } else if (t.getResult().getStatus() == -2) {
                        startActivity(new Intent(DisBusinessActivity.this, ShopAuditActivity.class));
                    } else if ((t.getResult().getStatus() == -4) || (t.getResult().getStatus() == -7)) {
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

    private void doLoginOut() {
        // Clears the local session: user object, login flag, guid, account and the chat
        // credentials.
        app.user = new User();
        app.setLogined(false);
        app.setGuid("");
        app.setAccount("");
        Intent intent = new Intent();
        intent.putExtra("loginout", "success");
        // Gives a caller that started this screen for a result the extra "loginout" = "success";
        // the activity itself stays open.
        setResult(RESULT_OK, intent);
        app.setHXpw("");
        app.setHXName("");
        app.setHXOpen(false);
    }

    private void getTime() {
        // Fetches the discount term options; request id 1 is also used by commit and getMode.
        String timeurl = "http://m.billhub.example/tools/Bill.ashx?action=TimeLimit";
        EntityRequest<EnquiryTimeModel> entityRequest = new EntityRequest<>(timeurl, RequestMethod.GET, EnquiryTimeModel.class);
        request(1, entityRequest, new SimpleHttpListener<EnquiryTimeModel>() {
            @Override
            public void onSucceed(int what, final Result<EnquiryTimeModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {

                    // Only status 1 fills the list; any other status leaves the sheet empty with
                    // no message.
                    if (t.getResult().getStatus() == 1) {

                        EnquiryTimeAdapter adapter = new EnquiryTimeAdapter(DisBusinessActivity.this, t.getResult().getTimeLimit());
                        listTime.setAdapter(adapter);
                        listTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                dialog.dismiss();
                                // Reads the tapped item from the same response list the adapter
                                // was built from, so positions always match.
                                tvTime.setText(t.getResult().getTimeLimit().get(i).getCategoryName());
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
     * 询价类型弹框
     */

    public void dialog(Context context, View inflate) {
        // Replaces the field, so the list click handlers dismiss this newest sheet.
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);

        dialog.setContentView(inflate);

        Window dialogWindow = dialog.getWindow();
        // Pins the sheet to the bottom of the screen; with bottom gravity, y = 20 lifts it 20
        // pixels above the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.y = 20;
        dialogWindow.setAttributes(p);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings after the superclass teardown.
        bind.unbind();
    }

    public void getMode() {
        // Fetches the trading mode options; like getTime, it fills the sheet only on status 1.
        String modeurl = "http://m.billhub.example/tools/Bill.ashx?action=TradingMode";
        EntityRequest<DisBusinessModel> entityRequest = new EntityRequest<>(modeurl, RequestMethod.GET, DisBusinessModel.class);
        request(1, entityRequest, new SimpleHttpListener<DisBusinessModel>() {
            @Override
            public void onSucceed(int what, final Result<DisBusinessModel> t) {
                super.onSucceed(what, t);

                if (t.isSucceed()) {

                    if (t.getResult().getStatus() == 1) {

                        BusinessModeAdapter businessModeAdapter = new BusinessModeAdapter(DisBusinessActivity.this, t.getResult().getTradingMode());
                        listmode.setAdapter(businessModeAdapter);
                        listmode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                dialog.dismiss();
                                // Reads the tapped item from the same response list the adapter
                                // holds.
                                tvMode.setText(t.getResult().getTradingMode().get(i).getCategoryName());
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

    @Override
    public void positiveListener() {
        // Fills the field whose picker was opened last. Parts are joined without zero padding, so
        // month 3 and day 5 give "…-3-5". commit later sends the TextView text, not these fields.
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
        } else if (dialogViewID == dialogDate_2) {
            year2 = mTimePickerDialog3.getYear();
            month2 = mTimePickerDialog3.getMonth();
            day2 = mTimePickerDialog3.getDay();
            getData = year2 + "-" + month2 + "-" + day2;
            tvGetData.setText(getData);
        }
    }

    /**
     * Cancelling a picker leaves the field and stored date as they were.
     */
    @Override
    public void negativeListener() {

    }

    /**
     * Reached through the generated startPhotoWithCheck once storage and camera permissions are
     * granted.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void startPhoto(int photoCode) {
        FileUtils.checkSoftSDStage();
        String state = Environment.getExternalStorageState();
        // The camera is launched only if external storage is mounted; otherwise a toast asks for
        // an SD card.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // From API 24 on, a file Uri cannot be passed to another app, so a FileProvider
            // content Uri is used and the grant flag is added. The authority string must match the
            // provider declared in the manifest.
            if (Build.VERSION.SDK_INT >= 24) {
                photoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.dortetra.steelpipe.provider", new File(ConstanceValue.TMP_PHOTOIMAGE_PATH)));
            } else {
                // Below API 24, a prebuilt Uri constant for the same temp photo is passed
                // directly.
                photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, ConstanceValue.TMP_PHOTOIMAGE_URL);
            }
            // The result comes back in onActivityResult under photoCode, PHOTO_HEAD from the
            // chooser.
            startActivityForResult(photoIntent, photoCode);
        } else {
            Toast.makeText(context, "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reached through the generated chooseDCMIWithCheck once the listed permissions are granted.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    public void chooseDCMI(int chooseCode) {
        Intent intent = new Intent();
        // ACTION_OPEN_DOCUMENT exists only from API 19 on, so older versions fall back to
        // ACTION_GET_CONTENT.
        if (Build.VERSION.SDK_INT < 19) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }
        intent.setType("image/*"); //选择图片
        // CATEGORY_OPENABLE limits the picker to items that can be opened as a stream; the result
        // returns under chooseCode.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, chooseCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant results to the generated dispatcher, which calls startPhoto or
        // chooseDCMI once everything is granted.
        DisBusinessActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        // Logs each requested permission with its grant code.
        for (int i = 0; i < permissions.length; i++) {
            Log.e("ShopAuditActivity", permissions[i] + "-" + grantResults[i]);
        }
    }

    private void postUserHead(String desFile) {
        try {
            final File photoFile = new File(desFile);
            // Uploads the cropped file as the Filedata part with request id 3, authenticated by
            // the guid in the query string.
            EntityRequest<uploadResult> entityRequest = new EntityRequest<>("https://m.billhub.example/tools/UploadAjax.ashx?action=UpLoadFile&guid=" + app.getGuid(),
                    RequestMethod.POST, uploadResult.class);

            entityRequest.add("Filedata", photoFile);
            request(3, entityRequest, new SimpleHttpListener<uploadResult>() {
                @Override
                public void onSucceed(int what, Result<uploadResult> t) {
                    super.onSucceed(what, t);
                    if (t.isSucceed()) {
                        // A non-empty returned path is shown in the preview by joining it to the
                        // site root, then stored in imgUrl for commit; an empty path changes
                        // nothing and shows no message.
                        if (!TextUtils.isEmpty(t.getResult().getPath())) {
                            imageHelper.loadImageView("http://m.billhub.example/" + t.getResult().getPath(), imageUpData);
                            imgUrl = t.getResult().getPath();
                            showToast("上传成功");
                        }
                    } else {
                        showToast(t.getError());
                    }
                    // The server message is logged only when a response body exists.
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
        // Posts the given image address as txtUserImg with request id 4, then shows a success
        // toast or a failure toast with the error text.
        EntityRequest<JsonResult> entityRequest = new EntityRequest<>("https://m.billhub.example/tools/manage.ashx?action=UserImgEdit&guid=" + app.getGuid(), RequestMethod.POST, JsonResult.class);

        entityRequest.add("txtUserImg", headurl);
        request(4, entityRequest, new SimpleHttpListener<JsonResult>() {
            @Override
            public void onSucceed(int what, Result<JsonResult> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    showToast("上传成功");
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
}
