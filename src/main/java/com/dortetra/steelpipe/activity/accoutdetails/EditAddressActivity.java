/*
 * Provides a form that adds a new delivery address or edits an existing one. initView reads the
 * detailsID extra. A non-empty id loads the stored address into the form. An empty id leaves the
 * form blank. initView also builds an AddressPicker over app.provinceArrayList and a
 * TimePickerDialog for the delivery date. The region and the date are kept in fields that only the
 * picker callbacks or the loaded record set; the form does not read them back from the views. On
 * submit, onClick checks the required fields in order and then posts either to the edit action
 * with the id or to the add action. A response with status 1 shows the server message and finishes
 * the activity.
 */
package com.dortetra.steelpipe.activity.accoutdetails;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.BaseInfo;
import com.dortetra.steelpipe.net.model.EditAddressShow;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.List;

public class EditAddressActivity extends BaseActivity implements TimePickerDialog.TimePickerDialogInterface {

    @BindView(R.id.accedit_name)
    EditText ed_name;
    @BindView(R.id.accedit_sex_rg)
    RadioGroup sex_rg;
    @BindView(R.id.accedit_sex_man)
    RadioButton sex_man;
    @BindView(R.id.accedit_sex_woman)
    RadioButton sex_woman;
    @BindView(R.id.accedit_address_tv)
    TextView address_tv;
    @BindView(R.id.accedit_detail_address)
    EditText ed_detail;
    @BindView(R.id.accedit_postcode)
    EditText ed_postcode;
    @BindView(R.id.accedit_tele)
    EditText ed_tele;
    @BindView(R.id.accedit_phone)
    EditText ed_phone;
    @BindView(R.id.accedit_fax)
    EditText ed_fax;
    @BindView(R.id.accedit_delivery_date_tv)
    TextView tv_delivery_date;
    @BindView(R.id.accedit_default_rg)
    RadioGroup default_rg;
    @BindView(R.id.accedit_default_yes)
    RadioButton default_yes;
    @BindView(R.id.accedit_default_no)
    RadioButton default_no;
    @BindView(R.id.accedit_sort)
    EditText ed_sort;
    @BindView(R.id.accedit_go_button)
    Button go_button;
    @BindView(R.id.accedit_address_tv_ll)
    LinearLayout address_ll;
    @BindView(R.id.accedit_delivery_date_ll)
    LinearLayout ll_delivery_date;
    /**
     * Created in initView; positiveListener reads the chosen year, month and day back from it.
     */
    private TimePickerDialog mTimePickerDialog;
    /**
     * Region wheel picker; its linkage callback fills address_tv and the strProvince, strCity and
     * strDistrict fields.
     */
    AddressPicker picker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);

        // 中间View
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.title_c_textview, null);
        title.setText("编辑收货地址");
        title.setTextColor(getResources().getColor(R.color.humming_bird));
        titleBar.setCenterView(title);

        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {

            @Override
            public void onLeftClick(View view) {
                EditAddressActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View view) {

            }
        });
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int colorPrimary = typedValue.data;
        titleBar.setBackgroundColor(colorPrimary);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_edit_address);
        ButterKnife.bind(this);
        // The id decides the mode for the whole screen: non-empty loads the record here and later
        // routes submit to getDataEdit, empty routes submit to getData.
        strID = getIntent().getStringExtra("detailsID");
        if(!strID.isEmpty()){
            getDataShow(strID);
        }
        mTimePickerDialog = new TimePickerDialog(this);
        // The picker is filled from app.provinceArrayList, so that list must already be loaded
        // when this screen opens.
        picker = new AddressPicker(this, app.provinceArrayList);
        picker.setHideProvince(false);
        picker.setCanLoop(false);
        picker.setTextSize(18);
        picker.setWheelModeEnable(true);
        //设置默认选中的地址
        picker.setSelectedItem("河南省", "郑州市", "金水区");
        picker.setOnLinkageListener(new OnLinkageListener() {
            @Override
            public void onAddressPicked(Province province, City city, County county) {
                String provinceName = province.getAreaName();
                String cityName = city.getAreaName();
                String district = county.getAreaName();
                // The display uses "-" between the trimmed names, while the three fields keep each
                // name on its own for the request.
                address_tv.setText(provinceName.trim()+"-"+cityName.trim()+"-"+district.trim());
                strProvince = provinceName.trim();
                strCity = cityName.trim();
                strDistrict = district.trim();
            }
        });

    }

    private String strID;
    /**
     * Both values are worked out on submit from the radio buttons and then passed on as request
     * parameters.
     */
    String sexYN,defaultYN;
    /**
     * Region parts and delivery date; each is null until a picker callback or getDataShow sets it,
     * and the submit checks test these fields rather than the views.
     */
    private String strProvince,strCity,strDistrict,strTv_delivery_date;
    @OnClick({R.id.accedit_address_tv_ll, R.id.accedit_delivery_date_ll, R.id.accedit_go_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.accedit_address_tv_ll:
                // Hides the soft keyboard, if it is active, before the region picker is shown.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    // 隐藏软键盘
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 2);
                }
                selectAddress();
                break;
            case R.id.accedit_delivery_date_ll:
                mTimePickerDialog.showDateAndTimePickerDialog();
                break;
            // Checks run in this order: name, phone, mobile, region, detailed address, delivery
            // date. The first empty one shows a toast and breaks out of the switch with no
            // request. Fax, postcode and sort order may be empty.
            case R.id.accedit_go_button:
                String strName = ed_name.getText().toString().trim();
                if (TextUtils.isEmpty(strName)) {
                    Toast.makeText(getApplicationContext(), "请您输入收件人姓名", Toast.LENGTH_SHORT).show();
                    break;
                }else {
                    // If neither sex button is checked, the value falls back to the same one as
                    // the male button.
                    if (sex_man.isChecked()) {
                        sexYN = "男";
                    }else if(sex_woman.isChecked()){
                        sexYN = "女";
                    }else {
                        sexYN = "男";
                    }
                }
                String strTele = ed_tele.getText().toString().trim();
                if (TextUtils.isEmpty(strTele)) {
                    Toast.makeText(getApplicationContext(), "请您输入电话", Toast.LENGTH_SHORT).show();
                    break;
                }
                String strPhone = ed_phone.getText().toString().trim();
                if (TextUtils.isEmpty(strPhone)) {
                    Toast.makeText(getApplicationContext(), "请您输入手机号码", Toast.LENGTH_SHORT).show();
                    break;
                }
                String strFax = ed_fax.getText().toString().trim();
                // Only strProvince is tested; city and district are always set together with it by
                // the picker or by the loaded record.
                if (TextUtils.isEmpty(strProvince)) {
                    Toast.makeText(getApplicationContext(), "请您点击所属区域选择地址", Toast.LENGTH_SHORT).show();
                    break;
                }
                String strDetail = ed_detail.getText().toString().trim();
                if (TextUtils.isEmpty(strDetail)) {
                    Toast.makeText(getApplicationContext(), "请您输入详细地址", Toast.LENGTH_SHORT).show();
                    break;
                }
                String strPostcode = ed_postcode.getText().toString().trim();
                // Passes once positiveListener or getDataShow has set the date field; typing into
                // the view cannot satisfy it.
                if (TextUtils.isEmpty(strTv_delivery_date)) {
                    Toast.makeText(getApplicationContext(), "请您点击送达时间选择时间", Toast.LENGTH_SHORT).show();
                    break;
                }else {
                    // If neither default button is checked, "1" is sent, so the address is marked
                    // as the default.
                    if (default_yes.isChecked()) {
                        defaultYN = "1";
                    }else if(default_no.isChecked()){
                        defaultYN = "0";
                    }else{
                        defaultYN = "1";
                    }
                }
                String strSort = ed_sort.getText().toString().trim();
                // The delivery date goes into the parameter named strphone and the sort order into
                // strQQ in both request methods.
                if (!strID.isEmpty()) {
                    getDataEdit(strID,strName,sexYN,strTele,strPhone,strFax,strDetail,strPostcode,strTv_delivery_date,defaultYN,strSort);
                }else {
                    getData(strName,sexYN,strTele,strPhone,strFax,strDetail,strPostcode,strTv_delivery_date,defaultYN,strSort);
                }
                break;
        }
    }

    /**
     * Loads one stored address and fills every form field from the first element of the returned
     * list.
     */
    private void getDataShow(String id) {
        String urlForm = "https://m.shop.example/tools/Manage.ashx?action=AcceptAddressShow" + "&guid=" + app.getGuid();
        EntityRequest<EditAddressShow> entityRequest = new EntityRequest<>(urlForm, RequestMethod.GET, EditAddressShow.class);
        entityRequest.add("id",id);
        request(1, entityRequest, new SimpleHttpListener<EditAddressShow>() {
            @Override
            public void onSucceed(int what, Result<EditAddressShow> t) {
                if(t.isSucceed()) {
                    EditAddressShow shopRmItem = t.getResult();
                    List<EditAddressShow.AcceptAddressBean> rows = shopRmItem.getAcceptAddress();
                    if(shopRmItem.getStatus() == 1) {
                        ed_name.setText(rows.get(0).getAcceptName());
                        ed_tele.setText(rows.get(0).getTelphone());
                        ed_phone.setText(rows.get(0).getMobile());
                        ed_fax.setText(rows.get(0).getFax());
                        // Province, city and area are shown joined with no separator, unlike the
                        // "-" format the picker writes.
                        address_tv.setText(rows.get(0).getProvince()+rows.get(0).getCity()+rows.get(0).getArea());
                        // Filling the fields as well as the view lets the region check pass and
                        // the stored region be resent when the user does not pick again.
                        strProvince = rows.get(0).getProvince();
                        strCity = rows.get(0).getCity();
                        strDistrict = rows.get(0).getArea();
                        ed_detail.setText(rows.get(0).getAddress());
                        ed_postcode.setText(rows.get(0).getPostCode());
                        ed_sort.setText(rows.get(0).getSortOrder());
                        // Stored in the field as well, so the delivery-date check passes without
                        // reopening the date dialog.
                        strTv_delivery_date = rows.get(0).getShipToDate();
                        tv_delivery_date.setText(strTv_delivery_date);
                        // A sex value other than the two expected strings leaves both buttons
                        // unchecked, and submit then falls back to the male value.
                        sex_man.setChecked("男".equals(rows.get(0).getSex()));
                        sex_woman.setChecked("女".equals(rows.get(0).getSex()));
                        // Same matching for the default flag: only "1" or "0" checks a button.
                        default_yes.setChecked("1".equals(rows.get(0).getIsDefault()));
                        default_no.setChecked("0".equals(rows.get(0).getIsDefault()));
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
     * Posts a new address; each form value goes out under the parameter name the server expects,
     * and the region comes from the activity fields rather than from the arguments.
     */
    private void getData(String strName, String sexYN, String strTele, String strPhone, String strFax,
                         String strDetail, String strPostcode, String strphone, String strdefault,String strQQ) {
        String urlForm = "https://m.shop.example/tools/Manage.ashx?action=AcceptAddressAdd" + "&guid=" + app.getGuid();
        EntityRequest<BaseInfo> entityRequest = new EntityRequest<>(urlForm, RequestMethod.POST, BaseInfo.class);
        entityRequest.add("txtAcceptName",strName);
        entityRequest.add("ddlSex",sexYN);
        entityRequest.add("txtTelphone",strTele);
        entityRequest.add("txtMobile",strPhone);
        entityRequest.add("txtFax",strFax);
        entityRequest.add("txtProvince",strProvince);
        entityRequest.add("txtCity",strCity);
        entityRequest.add("txtArea",strDistrict);
        entityRequest.add("txtAddress",strDetail);
        entityRequest.add("txtPostCode",strPostcode);
        // strphone carries the delivery date chosen in the dialog, sent as ddlShipToDate.
        entityRequest.add("ddlShipToDate",strphone);
        entityRequest.add("cbIsDefault",strdefault);
        // strQQ carries the sort-order text, sent as txtSortOrder.
        entityRequest.add("txtSortOrder",strQQ);
        request(1, entityRequest, new SimpleHttpListener<BaseInfo>() {
            @Override
            public void onSucceed(int what, Result<BaseInfo> t) {
                if(t.isSucceed()) {
                    BaseInfo shopRmItem = t.getResult();
                    // Status 1 shows the server message and closes the form. Any other status
                    // shows the message and keeps the form open for another try.
                    if(shopRmItem.getStatus() == 1) {
                        showToast(shopRmItem.getMsg());
                        finish();
                    }else{
                        showToast(shopRmItem.getMsg());
                    }
                }
            }
            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    private void getDataEdit(String id,String strName, String sexYN, String strTele, String strPhone, String strFax,
                         String strDetail, String strPostcode, String strphone, String strdefault, String strQQ) {
        // Same parameters as the add request, but the address id is appended to the URL query
        // rather than sent in the body.
        String urlForm = "https://m.shop.example/tools/Manage.ashx?action=AcceptAddressEdit" + "&guid=" + app.getGuid() + "&id=" +id;
        EntityRequest<BaseInfo> entityRequest = new EntityRequest<>(urlForm, RequestMethod.POST, BaseInfo.class);
        entityRequest.add("txtAcceptName",strName);
        entityRequest.add("ddlSex",sexYN);
        entityRequest.add("txtTelphone",strTele);
        entityRequest.add("txtMobile",strPhone);
        entityRequest.add("txtFax",strFax);
        entityRequest.add("txtProvince",strProvince);
        entityRequest.add("txtCity",strCity);
        entityRequest.add("txtArea",strDistrict);
        entityRequest.add("txtAddress",strDetail);
        entityRequest.add("txtPostCode",strPostcode);
        entityRequest.add("ddlShipToDate",strphone);
        entityRequest.add("cbIsDefault",strdefault);
        entityRequest.add("txtSortOrder",strQQ);
        request(1, entityRequest, new SimpleHttpListener<BaseInfo>() {
            @Override
            public void onSucceed(int what, Result<BaseInfo> t) {
                if(t.isSucceed()) {
                    BaseInfo shopRmItem = t.getResult();
                    // Finishing returns to the address list, whose onResume reloads the list when
                    // it already has rows.
                    if(shopRmItem.getStatus() == 1) {
                        showToast(shopRmItem.getMsg());
                        finish();
                    }else{
                        showToast(shopRmItem.getMsg());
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
     * 选择地址
     */
    private void selectAddress() {
        picker.show();
    }

    /**
     * Cancelling the date dialog leaves any date already chosen unchanged.
     */
    @Override
    public void negativeListener() {

    }

    /**
     * 回调
     */
    @Override
    public void positiveListener() {

        // Builds the date as year-month-day from the values the dialog returns, with no zero
        // padding; the same string is shown and later sent as ddlShipToDate.
        int year = mTimePickerDialog.getYear();
        int month = mTimePickerDialog.getMonth();
        int day = mTimePickerDialog.getDay();
        tv_delivery_date.setText(year + "-" + month + "-" + day);
        strTv_delivery_date = year + "-" + month + "-" + day;
    }
}
