/*
 * Lets a signed-in shop owner reply to a purchase request with a quote: one editable row per
 * requested item, a stocking period, a validity date picked from a calendar and a free-text note.
 * initView first routes the user through login and shop review via startActivityForResult, and
 * onActivityResult resumes that chain; only once both pass does initializeView read the intent
 * extras, build the item rows and wire the submit button. Each row's price, freight and tax choice
 * are written straight back into the shared arrDetail objects, which the submit handler then joins
 * into comma-separated form fields for a POST. The server status decides whether the screen
 * closes, opens shop review, or shows the contact dialog.
 */
package com.dortetra.steelpipe.activity.home;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.accoutdetails.ShopAuditActivity;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.activity.shop.ServiceShopActivity;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.AskBuyBill;
import com.dortetra.steelpipe.net.model.JsonResult;
import com.dortetra.steelpipe.util.CommonHelper;
import com.tencent.stat.StatService;
import com.yanzhenjie.nohttp.RequestMethod;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class BJNowActivity extends BaseActivity {
    /**
     * Shared by every instance of this screen; it renders the chosen validity date that is sent as
     * EndTime.
     */
    public static SimpleDateFormat dateDayFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Filled from the "id" intent extra in initializeView and posted unchanged as the "id" field.
     */
    private String pID = "";



    /**
     * Rows for each requested item are inserted here by initDetailLayout.
     */
    @BindView(R.id.lyDetails)
    LinearLayout lyDetails;


    /**
     * Stocking period; submit refuses to post while it is blank after trimming, and sends it as
     * PrepareDay.
     */
    @BindView(R.id.tv_bhzq)
    EditText tv_bhzq;

    /**
     * Only written by the date picker's confirm button; submit requires it to be non-blank.
     */
    @BindView(R.id.tv_yxq)
    TextView tv_yxq;
    /**
     * Taken when the activity object is created, so the picker opens on that day.
     */
    Calendar todayCalendar = Calendar.getInstance();
    /**
     * Optional note; posted as Summary even when empty.
     */
    @BindView(R.id.tv_bcsm)
    EditText tv_bcsm;

    @BindView(R.id.btn_baojia)
    Button btn_baojia;
    /**
     * Created in initDataDialog, which runs only after the login and shop checks pass, so it is
     * null before initializeView.
     */
    DatePickerDialog datePickerDialog;
    /**
     * Contact dialog with call, chat, buy and cancel actions, shown when a reply comes back with
     * status -7 or -4.
     */
    AlertDialog dialog;
    /**
     * Item list from the intent; row widgets edit these same objects and the submit loop reads
     * them, so they must stay in matching order.
     */
    ArrayList<AskBuyBill.PurchaseBean.PurchaseDatailBean> arrDetail = null;
    /**
     * Sent as the "type" query parameter; defaults to 1 when the SteelType extra is absent.
     */
    private int steelType = 1;
    private int IsTaxPrice;
    /**
     * Message line inside the contact dialog, set from the server message before the dialog is
     * shown.
     */
    TextView tv_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    /**
     * Puts a back view on the left and a centred black title on a white title bar; the right click
     * does nothing.
     */
    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.title_c_textview, null);
        title.setText("立即报价");
        title.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {

            @Override
            public void onLeftClick(View v) {
                // Calls the base back behaviour directly, skipping any onBackPressed override in
                // this class.
                BJNowActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
            }


        });//设置监听
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int data = typedValue.data;
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));

    }

    /**
     * Passing a null date-set listener means nothing happens on date change; the date is only read
     * when the custom confirm button is pressed.
     */
    private void initDataDialog() {
        datePickerDialog = new DatePickerDialog(context, null, todayCalendar.get(Calendar.YEAR), todayCalendar.get(Calendar.MONTH), todayCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // DatePicker months are zero-based, which matches what Calendar.set
                        // expects, so no adjustment is needed before formatting.
                        DatePicker datePicker = datePickerDialog.getDatePicker();
                        int year = datePicker.getYear();
                        int month = datePicker.getMonth();
                        int day = datePicker.getDayOfMonth();
                        // A fresh Calendar keeps the current time of day, but the day-only format
                        // drops it.
                        Calendar tCalendar = Calendar.getInstance();
                        tCalendar.set(year, month, day);
                        tv_yxq.setText(dateDayFormat.format(tCalendar.getTime()));
                    }
                });
        // Cancel closes the dialog without changing tv_yxq.
        datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The layout must be set before ButterKnife.bind, because binding looks up the annotated
        // views inside that layout.
        setMyContentView(R.layout.activity_bjnow);
        ButterKnife.bind(this);
        // The contact dialog is built on every start, even when the user is later sent to login.
        View view11 = View.inflate(this, R.layout.dialog_permission2, null);
        dialog = new AlertDialog.Builder(this)
                .setView(view11)//显示自定义的View
                .create();
        View tv_cancel = view11.findViewById(R.id.tv_cancel);
        View btn_call = view11.findViewById(R.id.btn_call);
        View btn_qq = view11.findViewById(R.id.btn_qq);
        TextView  btn_buy = (TextView) view11.findViewById(R.id.btn_buy);
        // Opens the service shop screen with type "dpkt", while the contact dialog stays as it is.
        btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BJNowActivity.this, ServiceShopActivity.class);
                intent.putExtra("type", "dpkt");
                startActivity(intent);
            }
        });
        tv_message = (TextView) view11.findViewById(R.id.tv_message);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number comes from the app object; the call starts only if CALL_PHONE is
                // already granted (0 means granted), otherwise the tap does nothing.
                String admPhone = app.getAdmPhone();
                Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + admPhone));
                //检查权限
                if (ActivityCompat.checkSelfPermission(BJNowActivity.this, "android.permission.CALL_PHONE") == 0) {
                    startActivity(intent);
                }
            }
        });
        btn_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Chat opens only if one of three messaging packages is installed; otherwise a
                // toast says it is missing.
                if (CommonHelper.isSpecialApplInstalled(context, "com.tencent.mobileqq") || CommonHelper.isSpecialApplInstalled(context, "com.tencent.tim") || CommonHelper.isSpecialApplInstalled(context, "com.tencent.mqq")) {
                    String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + app.getAdmQQ() + "&version=1";
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
                } else {
                    showToast("您还未安装QQ");
                }
            }
        });

        // A null or empty guid means not signed in, so login is started and onActivityResult
        // continues the chain.
        if (app.getGuid() == null || TextUtils.isEmpty(app.getGuid())) {
            Intent loginIntent = new Intent(context, LoginActivity.class);
            startActivityForResult(loginIntent, REQUESTCODE_LOGIN);
        } else {
            // A shop id that is null, empty or "0" means no approved shop, so the shop review
            // screen comes first.
            if (app.getShopID() == null || TextUtils.isEmpty(app.getShopID()) || app.getShopID().equals("0")) {
                Intent infoIntent = new Intent(context, ShopAuditActivity.class);
                startActivityForResult(infoIntent, REQUESTCODE_INFO);
            } else {
                initializeView();
            }

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Starts page tracking under the same name that onPause uses to end it, so the two calls
        // stay paired.
        StatService.trackBeginPage(this, "钢材立即报价");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.trackEndPage(this, "钢材立即报价");
    }

    /**
     * Resumes the login and shop checks: after login the shop id is checked again, and after shop
     * review the form is built without rechecking.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUESTCODE_LOGIN) {
                if (app.getShopID() == null || TextUtils.isEmpty(app.getShopID()) || app.getShopID().equals("0")) {
                    Intent infoIntent = new Intent(context, ShopAuditActivity.class);
                    startActivityForResult(infoIntent, REQUESTCODE_INFO);
                } else {
                    initializeView();
                }
            } else if (requestCode == REQUESTCODE_INFO) {
                initializeView();
            }
        } else {
            // Any result other than OK, from either screen, closes this screen, since the form
            // cannot be used without login and a shop.
            finish();
        }

    }

    /**
     * initDataDialog must run before the tv_yxq listener can fire, and arrDetail must be read
     * before initDetailLayout builds rows from it.
     */
    private void initializeView() {
        initDataDialog();
        pID = getIntent().getStringExtra("id");
        steelType = getIntent().getIntExtra("SteelType", 1);
        // May be null when the extra is missing; initDetailLayout then adds no rows.
        arrDetail = getIntent().getParcelableArrayListExtra("PURCHASEDETAILARRAY");
        initDetailLayout();
        tv_yxq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.show();
                datePickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                datePickerDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
            }
        });

        btn_baojia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order, so only the first missing field is reported.
                if (TextUtils.isEmpty(tv_bhzq.getText().toString().trim())) {
                    showToast("备货周期不能为空!");
                } else if (TextUtils.isEmpty(tv_yxq.getText().toString().trim())) {
                    showToast("报价有效期不能为空!");
                } else {
                    // guid and type go in the query string; the remaining values are sent as
                    // request fields.
                    String url = "https://m.steel-market.example/tools/Purchase.ashx?action=PurchaseReply&guid=" + app.getGuid() + "&type=" + steelType;
                    final EntityRequest<JsonResult> entityRequest = new EntityRequest<>(url, RequestMethod.POST, JsonResult.class);
                    String jiageStr = "";
                    String yunfeiStr = "";
                    String hidStr = "";
                    String IsTaxStr = "";
                    // Builds four parallel lists in the same item order, so position n in each
                    // list refers to the same item.
                    for (AskBuyBill.PurchaseBean.PurchaseDatailBean detail : arrDetail) {
                        jiageStr += detail.getPrice() + ",";
                        yunfeiStr += detail.getFreight() + ",";
                        hidStr += detail.getPurchaseDatailID() + ",";
                        IsTaxStr += detail.getIsTaxPrice() + ",";

                    }
                    // Removes the trailing comma; for prices "10" and "12" the loop gives "10,12,"
                    // and this leaves "10,12". An empty list leaves all four strings empty.
                    if (jiageStr.endsWith(",")) {
                        jiageStr = jiageStr.substring(0, jiageStr.length() - 1);
                    }
                    if (yunfeiStr.endsWith(",")) {
                        yunfeiStr = yunfeiStr.substring(0, yunfeiStr.length() - 1);
                    }
                    if (hidStr.endsWith(",")) {
                        hidStr = hidStr.substring(0, hidStr.length() - 1);
                    }
                    if (IsTaxStr.endsWith(",")) {
                        IsTaxStr = IsTaxStr.substring(0, IsTaxStr.length() - 1);
                    }
                    // hidId pairs by position with Price, Freight and IsTaxPrice, so the server
                    // can match each price to its detail id.
                    entityRequest.add("hidId", hidStr.trim());
                    entityRequest.add("Price", jiageStr.trim());
                    entityRequest.add("Freight", yunfeiStr.trim());
                    entityRequest.add("PrepareDay", tv_bhzq.getText().toString().trim());
                    entityRequest.add("EndTime", tv_yxq.getText().toString().trim());
                    entityRequest.add("Summary", tv_bcsm.getText().toString().trim());
                    entityRequest.add("id", pID);
                    // Unlike the other joined values, IsTaxStr is posted without trim.
                    entityRequest.add("IsTaxPrice", IsTaxStr);
                    // Request code 1 identifies this reply call to the base request helper.
                    request(1, entityRequest, new SimpleHttpListener<JsonResult>() {
                        @Override
                        public void onSucceed(int what, Result<JsonResult> t) {
                            // Status 1 shows success and closes the screen; the return also skips
                            // super.onSucceed.
                            if (t.isSucceed()) {
                                if (t.getResult().getStatus() == 1) {
                                    showToast("发布报价成功");
                                    finish();
                                    return;
                                } else if (t.getResult().getStatus() == -5) {
                                    showToast(t.getResult().getMsg());
                                    startActivity(new Intent(BJNowActivity.this, ShopAuditActivity.class));
                                } else if (t.getResult().getStatus() == -2) {
                                    showToast(t.getResult().getMsg());
                                    startActivity(new Intent(BJNowActivity.this, ShopAuditActivity.class));
                                }
                                // Only -7 and -4 show the contact dialog with the server message;
                                // every other non-success status just shows a toast.
                                if (t.getResult().getStatus() == -7 || t.getResult().getStatus() == -4) {
                                    tv_message.setText(t.getResult().getMsg());
                                    dialog.show();
                                } else {
                                    showToast(t.getResult().getMsg());
                                }

                            } else {
                                // Runs when the request itself failed; the error text is shown and
                                // the screen stays open.
                                showToast(t.getError());
                            }
                            super.onSucceed(what, t);
                        }

                        @Override
                        public void onFailed(int what) {
                            super.onFailed(what);
                        }
                    });
                }

            }
        });
    }

    /**
     * Inflates one bj_item row per detail and wires its inputs so every edit updates that detail
     * object right away.
     */
    private void initDetailLayout() {
        if (arrDetail != null) {
            for (final AskBuyBill.PurchaseBean.PurchaseDatailBean detail : arrDetail) {
                LinearLayout lynewProduct = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.bj_item, null);
                // Each inflated row gets its own generated id, so rows made from the same layout
                // do not share an id.
                lynewProduct.setId(View.generateViewId());
                RadioButton button = (RadioButton) lynewProduct.findViewById(R.id.release_bill_rb1);
                RadioButton button1 = (RadioButton) lynewProduct.findViewById(R.id.release_bill_rb2);
                RadioGroup release_bill_rg = (RadioGroup) lynewProduct.findViewById(R.id.release_bill_rg);
                // The first radio sets IsTaxPrice to "0", the second to "1"; until the user picks
                // one, the detail keeps the value it arrived with.
                release_bill_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {

                        switch (i) {
                            case R.id.release_bill_rb1:
                                detail.setIsTaxPrice("0");
                                break;
                            case R.id.release_bill_rb2:
                                detail.setIsTaxPrice("1");
                                break;
                        }
                    }
                });
                EditText tv_jiage = (EditText) lynewProduct.findViewById(R.id.tv_jiage);
                // Each edit replaces the detail's price with the full field text, so submit always
                // reads the latest input, empty included.
                tv_jiage.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        detail.setPrice(editable.toString());
                    }
                });
                EditText tv_yunfei = (EditText) lynewProduct.findViewById(R.id.tv_yunfei);
                // Works like the price watcher, storing the freight text on the same detail.
                tv_yunfei.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        detail.setFreight(editable.toString());
                    }
                });

                TextView tv_name = ((TextView) lynewProduct.findViewById(R.id.tv_name));
                tv_name.setText("产品名称：" + detail.getGoodsName());
                TextView tv_caizhi = ((TextView) lynewProduct.findViewById(R.id.tv_caizhi));
                // Strips ".000" from the quantity text, so "5.000" shows as "5"; other decimals
                // are left unchanged.
                tv_caizhi.setText("材质：" + detail.getMaterial() + "  规格：" + detail.getSpecification() + "  标准：" + detail.getStandard() + "  数量：" + detail.getQuantity().replace(".000", ""));
                // Inserting at index 0 reverses the order on screen: details A, B, C show as C, B,
                // A, while submit still joins them A, B, C.
                lyDetails.addView(lynewProduct, 0);
            }
        }
    }

}
