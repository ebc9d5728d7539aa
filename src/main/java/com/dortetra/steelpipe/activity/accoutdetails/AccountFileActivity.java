/*
 * Lets a signed-in shop owner view and edit the company archive: registered capital, registration
 * date and authority, enterprise type, business period, annual inspection, business scope and
 * registered address. In initView, the submit button is wired first. If there is no guid or shop
 * ID, the screen sends the user to the login or shop-info screens, and onActivityResult picks up
 * from there. Only after that does initViews build the date dialogs and address picker and load
 * the saved archive. Dialog and picker callbacks fill both the visible text and backing string
 * fields, which the submit handler checks in a fixed order before getData posts them.
 */
package com.dortetra.steelpipe.activity.accoutdetails;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnLinkageListener;
import cn.addapp.pickers.picker.AddressPicker;

import com.common.ui.CustomTitleBar;
import com.common.until.TimePickerDialog;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.BaseInfo;
import com.dortetra.steelpipe.net.model.CompanyShow;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.List;

/**
 * Implements TimePickerDialog's callback interface so that all four date dialogs report back
 * through positiveListener and negativeListener.
 */
public class AccountFileActivity extends BaseActivity implements TimePickerDialog.TimePickerDialogInterface {
    /**
     * Views from here down are bound by ButterKnife.bind in initView and stay null until that call
     * has run.
     */
    @BindView(R.id.accfile_name)
    TextView accfile_name;
    @BindView(R.id.accfile_price)
    EditText accfile_price;
    @BindView(R.id.accfile_data_tv)
    TextView date_tv;
    @BindView(R.id.accfile_data_tv_ll)
    LinearLayout accfile_data_ll;
    @BindView(R.id.accfile_organization)
    EditText accfile_organization;
    @BindView(R.id.accfile_type)
    EditText accfile_type;
    @BindView(R.id.accfile_start_date)
    TextView start_date_tv;
    @BindView(R.id.accfile_start_date_ll)
    LinearLayout accfile_start_ll;
    @BindView(R.id.accfile_stop_date)
    TextView stop_date_tv;
    @BindView(R.id.accfile_stop_date_ll)
    LinearLayout accfile_stop_ll;
    @BindView(R.id.accfile_year_date)
    TextView year_tv;
    @BindView(R.id.accfile_year_date_ll)
    LinearLayout accfile_year_ll;
    @BindView(R.id.accfile_range)
    EditText accfile_range;
    @BindView(R.id.accfile_address_tv)
    TextView address_tv;
    @BindView(R.id.accfile_address_tv_ll)
    LinearLayout accfile_address_ll;
    @BindView(R.id.accfile_detail_address)
    EditText accfile_detail_address;
    @BindView(R.id.accfile_go_button)
    Button go_button;
    @BindView(R.id.toggleButton)
    CheckBox toggleButton;
    @BindView(R.id.toggleNJ)
    Switch toggleNJ;

    /**
     * Built in initViews; selectAddress shows it, so the address row works only after initViews
     * has run.
     */
    AddressPicker picker;

    /**
     * Assigned in initTitle and given its click listener in initView, so initTitle must run first.
     */
    TextView titleright;

    // 对话框
    private int dialogViewID = 0;
    // 注册时间
    private int dialogDate_0 = 1000;
    // 营业开始时间
    private int dialogDate_1 = 1001;
    // 营业结束时间
    private int dialogDate_2 = 1002;
    // 年检时间
    private int dialogDate_3 = 1003;

    /**
     * One dialog per date field, each keeping its own last selection, all created in initViews.
     * onClick opens them, and positiveListener reads from whichever one dialogViewID names.
     */
    private TimePickerDialog mTimePickerDialog;
    private TimePickerDialog mTimePickerDialog1;
    private TimePickerDialog mTimePickerDialog2;
    private TimePickerDialog mTimePickerDialog3;

    /**
     * Last year, month and day confirmed in the matching dialog; the suffix 1, 2 or 3 pairs with
     * mTimePickerDialog1 to 3.
     */
    int year,month,day;
    int year1,month1,day1;
    int year2,month2,day2;
    int year3,month3,day3;

    /**
     * Flags sent as "1" or "0", read from the two switches only at submit time.
     */
    String yearYN, longYN;

    /**
     * Values captured at submit. The date strings are filled by positiveListener or by the archive
     * load, never read back from the TextViews.
     */
    private String strAccfile_price;
    private String strDate_tv;
    private String strAccfile_organization;
    private String strAccfile_type;
    private String strStart_date_tv;
    private String strAccfile_stop_date;
    private String strAccfile_year_date;
    private String strAccfile_range;
    private String strAccfile_detail_address;

    /**
     * Region parts sent with the archive, set by the picker callback or by the archive load.
     */
    private String strProvince;
    private String strCity;
    private String strDistrict;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds a back button, a "完成" text button that acts as submit, and a centered black title on
     * a white bar.
     */
    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // 自定义返回按钮
        View back = LayoutInflater.from(
                getApplicationContext()).inflate(R.layout.title_back,
                null);
        titleBar.setLeftView(back);

        // 自定义右边按钮
        titleright = (TextView) LayoutInflater.from(
                getApplicationContext()).inflate(R.layout.title_rl_textview,
                null);
        titleright.setText("完成");
        titleBar.setRightView(titleright);

        // 自定义中间按钮
        TextView title = (TextView) LayoutInflater.from(
                getApplicationContext())
                .inflate(R.layout.title_c_textview, null);
        title.setText("完善公司档案");
        title.setTextColor(this.getResources().getColor(R.color.black));
        titleBar.setCenterView(title);

        // 添加监听事件
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {

            @Override
            public void onRightClick(View v) {
            }

            @Override
            public void onLeftClick(View v) {
                // Calls the inherited back handling directly.
                AccountFileActivity.super.onBackPressed();
            }
        });

        TypedValue typedValue = new TypedValue();
        AccountFileActivity.this.getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int color = typedValue.data;
        titleBar.setBackgroundColor(this.getResources().getColor(R.color.white));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The layout must be set before ButterKnife.bind, since binding looks up the views by id
        // in it.
        setMyContentView(R.layout.activity_account_file);

        ButterKnife.bind(this);

                // The submit handler checks fields one at a time in screen order. The first empty
                // one shows a toast and stops, so only one message appears per tap.
                titleright.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        strAccfile_price = accfile_price.getText().toString().trim();
                        if (TextUtils.isEmpty(strAccfile_price)) {
                            Toast.makeText(getApplicationContext(), "请您输入注册资本",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            // Date fields are checked through their backing strings, not their
                            // TextViews, so a date counts only once it has been picked or loaded.
                            if (TextUtils.isEmpty(strDate_tv)) {
                                Toast.makeText(getApplicationContext(), "请您点击注册时间选择时间",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                strAccfile_organization = accfile_organization.getText().toString().trim();
                                if (TextUtils.isEmpty(strAccfile_organization)) {
                                    Toast.makeText(getApplicationContext(), "请您输入登记机构",
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    strAccfile_type = accfile_type.getText().toString().trim();
                                    if (TextUtils.isEmpty(strAccfile_type)) {
                                        Toast.makeText(getApplicationContext(), "请您输入企业类型",
                                                Toast.LENGTH_SHORT).show();
                                    } else {

                                        // The long-term flag is read here, between the type and
                                        // start-date checks, whatever the later checks decide.
                                        longYN = toggleButton.isChecked() ? "1" : "0";

                                        if (TextUtils.isEmpty(strStart_date_tv)) {
                                            Toast.makeText(getApplicationContext(), "请您点击营业开始时间选择时间",
                                                    Toast.LENGTH_SHORT).show();
                                        } else {
                                            if (TextUtils.isEmpty(strAccfile_stop_date)) {
                                                Toast.makeText(getApplicationContext(), "请您点击营业结束时间选择时间",
                                                        Toast.LENGTH_SHORT).show();
                                            } else {

                                                // The annual-inspection flag is read before the
                                                // inspection date is checked; the date is still
                                                // required even when the switch is off.
                                                yearYN = toggleNJ.isChecked() ? "1" : "0";

                                                if (TextUtils.isEmpty(strAccfile_year_date)) {
                                                    Toast.makeText(getApplicationContext(), "请您点击年检时间选择时间",
                                                            Toast.LENGTH_SHORT).show();
                                                } else {
                                                    strAccfile_range = accfile_range.getText().toString().trim();// 业务范围
                                                    if (TextUtils.isEmpty(strAccfile_range)) {
                                                        Toast.makeText(getApplicationContext(), "请您输入业务范围",
                                                                Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        strAccfile_detail_address = accfile_detail_address.getText().toString().trim();// 详细地址
                                                        if (TextUtils.isEmpty(strAccfile_detail_address)) {
                                                            Toast.makeText(getApplicationContext(), "请您输入的详细地址",
                                                                    Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            // Province, city and district are not checked here;
                                                            // they are sent as whatever the picker or the
                                                            // archive load left in the fields.
                                                            getData(strAccfile_price, strDate_tv, strAccfile_organization, strAccfile_type, longYN,
                                                                    strStart_date_tv, strAccfile_stop_date,
                                                                    yearYN, strAccfile_year_date,
                                                                    strAccfile_range, strAccfile_detail_address);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
        // Without a guid the user must log in first; onActivityResult continues the same checks
        // when login returns.
        if (app.getGuid() == null || TextUtils.isEmpty(app.getGuid())) {
            Intent loginIntent = new Intent(context, LoginActivity.class);
            startActivityForResult(loginIntent, REQUESTCODE_LOGIN);
        }else {
            // A null, empty or "0" shop ID means no shop exists yet, so the shop-info screen is
            // opened before the archive can be edited.
            if (app.getShopID() == null || TextUtils.isEmpty(app.getShopID()) || app.getShopID().equals("0")) {
                Intent infoIntent = new Intent(context, AccountInfoActivity.class);
                startActivityForResult(infoIntent, REQUESTCODE_INFO);
            }else {
                initViews();
            }
        }
    }

    /**
     * Any result other than RESULT_OK closes this screen, whichever screen returned it, so
     * cancelling login or shop info leaves no half-built form.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUESTCODE_LOGIN) {
                // After login, the shop ID is checked again because the newly logged-in account
                // may still lack a shop.
                if (app.getShopID() == null || TextUtils.isEmpty(app.getShopID()) || app.getShopID().equals("0")) {
                    Intent infoIntent = new Intent(context, AccountInfoActivity.class);
                    startActivityForResult(infoIntent, REQUESTCODE_INFO);
                }else {
                    initViews();
                }
            }else if (requestCode == REQUESTCODE_INFO) {
                // Returning OK from shop info goes straight to initViews without checking the shop
                // ID again.
                initViews();
            }
        }else {
            finish();
        }
    }

    /**
     * Sets up the screen once access is confirmed and starts the archive load. The dialogs and
     * picker created here are what onClick and selectAddress need.
     */
    private void initViews() {
        mTimePickerDialog = new TimePickerDialog(this);
        mTimePickerDialog1 = new TimePickerDialog(this);
        mTimePickerDialog2 = new TimePickerDialog(this);
        mTimePickerDialog3 = new TimePickerDialog(this);

        // The company name from the user record is shown first; a successful archive load
        // overwrites it with the archived name.
        accfile_name.setText(app.user.getCompany());

        getDataInfo();

        picker = new AddressPicker(this, app.provinceArrayList);
        picker.setHideProvince(false);
        picker.setCanLoop(false);//转动循环
        picker.setTextSize(18);
        picker.setWheelModeEnable(true);
        // Preselects a fixed default province, city and district, so the wheel opens there rather
        // than at the first entry.
        picker.setSelectedItem("河南省", "郑州市", "金水区");

        picker.setOnLinkageListener(new OnLinkageListener() {
            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // Names are trimmed before use. The label joins them with hyphens, while the three
                // fields keep them separate for the request.
                String provinceName = province.getAreaName();
                String cityName = city.getAreaName();
                String district = county.getAreaName();
                address_tv.setText(provinceName.trim() + "-" + cityName.trim() + "-" + district.trim());

                strProvince = provinceName.trim();
                strCity = cityName.trim();
                strDistrict = district.trim();
            }
        });

        // Initial label from the app's stored location. Picking an address or a successful archive
        // load also sets this view.
        address_tv.setText(app.getLocation());
    }

    /**
     * The list includes the go button, but the switch has no case for it, so tapping it does
     * nothing here.
     */
    @OnClick({R.id.accfile_data_tv_ll, R.id.accfile_start_date_ll, R.id.accfile_go_button, R.id.accfile_stop_date_ll,
            R.id.accfile_year_date_ll, R.id.accfile_address_tv_ll})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.accfile_data_tv_ll:
                mTimePickerDialog.showDateAndTimePickerDialog();
                // The id is recorded so that positiveListener knows which field the confirmed date
                // belongs to.
                dialogViewID = dialogDate_0;
                break;
            case R.id.accfile_start_date_ll:
                mTimePickerDialog1.showDateAndTimePickerDialog();
                dialogViewID = dialogDate_1;
                break;
            case R.id.accfile_stop_date_ll:
                mTimePickerDialog2.showDateAndTimePickerDialog();
                dialogViewID = dialogDate_2;
                break;
            case R.id.accfile_year_date_ll:
                mTimePickerDialog3.showDateAndTimePickerDialog();
                dialogViewID = dialogDate_3;
                break;
            case R.id.accfile_address_tv_ll:
                // Hides the soft keyboard, which may be open from one of the edit fields, before
                // showing the address picker.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                this.selectAddress();
                break;
        }
    }

    /**
     * Posts the archive as form fields, with the guid in the query string. Each parameter name
     * maps to one form value; the region comes from the fields rather than from the arguments.
     */
    private void getData(String strAccfile_price, String strDate_tv, String strAccfile_organization, String strAccfile_type,
                         String isLongTerm, String strStart_date_tv, String strAccfile_stop_date,
                         String isYearCheck, String strAccfile_year_date, String strAccfile_range, String strAccfile_detail_address) {
        String urlForm = "https://m.pipe-market.example/tools/Manage.ashx?action=ShopArchivesEdit&guid=" + app.getGuid();
        EntityRequest<BaseInfo> entityRequest = new EntityRequest<BaseInfo>(urlForm, RequestMethod.POST, BaseInfo.class);
        entityRequest.add("txtRegisteredCapital", strAccfile_price);// 注册资本
        entityRequest.add("txtRegisteredTime", strDate_tv);// 注册时间
        entityRequest.add("txtRegistrationAuthority", strAccfile_organization);// 登记机构
        entityRequest.add("txtEnterpriseCategory", strAccfile_type);// 企业类型
        entityRequest.add("cbIsLongTerm", isLongTerm);// 是否长期
        entityRequest.add("txtBeginDate", strStart_date_tv);// 营业开始时间
        entityRequest.add("txtEndDate", strAccfile_stop_date);// 营业结束时间
        entityRequest.add("cbIsYearCheck", isYearCheck);// 是否年检
        entityRequest.add("txtYearCheckDate", strAccfile_year_date);// 年检时间
        entityRequest.add("txtBusinessScope", strAccfile_range);// 业务范围
        entityRequest.add("txtProvince", strProvince);// 省份
        entityRequest.add("txtCity",strCity);// city
        entityRequest.add("txtArea", strDistrict);// 区域
        entityRequest.add("txtRegisteredAddress", strAccfile_detail_address);// 注册地址

        request(1, entityRequest,
                new SimpleHttpListener<BaseInfo>() {

                    @Override
                    public void onSucceed(int what, Result<BaseInfo> result) {
                        if (result.isSucceed()) {
                            BaseInfo shopRmItem = result.getResult();
                            // Status 1 means saved: the server message is shown and the screen
                            // closes. Any other status shows the message and keeps the form for
                            // correction.
                            if (shopRmItem.getStatus() == 1) {// 成功后
                                showToast(shopRmItem.getMsg());

                                finish();
                            } else {
                                showToast(shopRmItem.getMsg());
                            }
                        }
                    }

                    // Failures go to the base listener; the form stays open with its input intact.
                    @Override
                    public void onFailed(int what) {
                        // 请求失败
                        super.onFailed(what);
                    }
                });
    }

    /**
     * Loads the saved archive and fills both the visible views and the backing strings. This lets
     * a user submit without reopening every date dialog or the address picker.
     */
    private void getDataInfo() {
        String urlForm = "https://m.pipe-market.example/tools/Manage.ashx?action=ShopArchivesShow&guid=" + app.getGuid();
        EntityRequest<CompanyShow> entityRequest = new EntityRequest<>(urlForm, RequestMethod.GET, CompanyShow.class);

        request(1, entityRequest, new SimpleHttpListener<CompanyShow>() {
            @Override
            public void onSucceed(int what, Result<CompanyShow> result) {
                if (result.isSucceed()) {
                    CompanyShow shopRmItem = result.getResult();
                    // Only the first archive row is used, and only when the status is 1.
                    List<CompanyShow.ShopArchivesBean> rows = shopRmItem.getShopArchives();
                    if (shopRmItem.getStatus() == 1) {
                        accfile_name.setText(rows.get(0).getCompany());
                        accfile_price.setText(rows.get(0).getRegisteredCapital());
                        date_tv.setText(rows.get(0).getRegisteredTime());

                        accfile_organization.setText(rows.get(0).getRegistrationAuthority());
                        accfile_type.setText(rows.get(0).getEnterpriseCategory());

                        start_date_tv.setText(rows.get(0).getBeginDate());
                        stop_date_tv.setText(rows.get(0).getEndDate());
                        // Backing strings are copied along with the labels so the submit checks
                        // treat loaded dates as already chosen.
                        strDate_tv = rows.get(0).getRegisteredTime();
                        strStart_date_tv = rows.get(0).getBeginDate();
                        strAccfile_stop_date = rows.get(0).getEndDate();

                        year_tv.setText(rows.get(0).getYearCheckDate());
                        strAccfile_year_date = rows.get(0).getYearCheckDate();
                        accfile_range.setText(rows.get(0).getBusinessScope());

                        // The loaded region is shown with no separator between parts, unlike the
                        // picker label, which joins them with hyphens.
                        address_tv.setText(rows.get(0).getRegisteredProvince()+rows.get(0).getRegisteredCity()+rows.get(0).getRegisteredArea());
                        strProvince = rows.get(0).getRegisteredProvince();
                        strCity = rows.get(0).getRegisteredCity();
                        strDistrict = rows.get(0).getRegisteredArea();

                        accfile_detail_address.setText(rows.get(0).getRegisteredAddress());

                        // The long-term box is only ever checked here, never cleared. The
                        // inspection switch, by contrast, is set either way from the loaded flag.
                        if (rows.get(0).getIsLongTerm().equals("1")) {
                            toggleButton.setChecked(true);
                        }
                        toggleNJ.setChecked(rows.get(0).getIsYearCheck().equals("1"));
                    } else {
                        // A non-1 status shows the server message; a failed result shows its error
                        // instead.
                        showToast("" + shopRmItem.getMsg());
                    }
                } else {
                    showToast("" + result.getError());
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    /**
     * 省市区选择
     */
    private void selectAddress() {
        // Requires initViews to have created the picker.
        picker.show();
    }

    /**
     * Handles confirmation from whichever dialog dialogViewID names. The year, month and day are
     * joined with hyphens without zero padding, so a single-digit month or day stays one
     * character.
     */
    @Override
    public void positiveListener() {
        // The ids 1000 to 1003 only tell the four fields apart. An id of 0 means no dialog has
        // been opened yet, so no branch runs.
        if(dialogViewID == dialogDate_0) {
            year = mTimePickerDialog.getYear();
            month = mTimePickerDialog.getMonth();
            day = mTimePickerDialog.getDay();

            date_tv.setText(year + "-" + month + "-" + day);
            strDate_tv = year + "-" + month + "-" + day;
        }else if(dialogViewID == dialogDate_1) {
            year1 = mTimePickerDialog1.getYear();
            month1 = mTimePickerDialog1.getMonth();
            day1 = mTimePickerDialog1.getDay();
            start_date_tv.setText(year1 + "-" + month1 + "-" + day1);
            strStart_date_tv = year1 + "-" + month1 + "-" + day1;
        }else if(dialogViewID == dialogDate_2) {
            year2 = mTimePickerDialog2.getYear();
            month2 = mTimePickerDialog2.getMonth();
            day2 = mTimePickerDialog2.getDay();
            stop_date_tv.setText(year2 + "-" + month2 + "-" + day2);
            strAccfile_stop_date = year2 + "-" + month2 + "-" + day2;
        }else if(dialogViewID == dialogDate_3) {
            year3 = mTimePickerDialog3.getYear();
            month3 = mTimePickerDialog3.getMonth();
            day3 = mTimePickerDialog3.getDay();
            year_tv.setText(year3 + "-" + month3 + "-" + day3);
            strAccfile_year_date = year3 + "-" + month3 + "-" + day3;
        }
    }

    /**
     * Cancelling a dialog leaves both the label and its backing string unchanged.
     */
    @Override
    public void negativeListener() {

    }
}
