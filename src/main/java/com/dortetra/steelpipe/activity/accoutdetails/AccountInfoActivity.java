/*
 * Lets a user fill in real name, company, region and street address, first loading any saved
 * record from the server and posting a new one when none exists. initView starts the background
 * load, builds an address picker from the app's province list, and wires the title's right button
 * to validation and submission. A non-empty real name from the load marks the record as complete
 * and blocks resubmission. The picker callback fills strProvince, strCity and strDistrict, which
 * validation and the POST read. A successful POST stores the returned shop id on the app and
 * closes the activity.
 */
package com.dortetra.steelpipe.activity.accoutdetails;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.AccountInfo;
import com.dortetra.steelpipe.net.model.BaseInfo;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.List;

/**
 * 完善个人信息
 */

public class AccountInfoActivity extends BaseActivity {
    @BindView(R.id.accinfo_name)
    EditText name;
    @BindView(R.id.accinfo_company)
    EditText company;
    @BindView(R.id.accinfo_address)
    EditText registeredAddress;
    @BindView(R.id.accinfo_address_tv)
    TextView accinfo_address;
    @BindView(R.id.accinfo_go_button)
    Button go_button;
    @BindView(R.id.accinfo_address_tv_ll)
    LinearLayout address_ll;
    /**
     * Assigned only in initTitle, not by binding. initView dereferences it, so it relies on
     * initTitle having run first.
     */
    TextView titleright;
    AddressPicker picker;
    /**
     * Set only by a successful load; a non-empty value means the record exists, and the submit
     * handler refuses to post again.
     */
    private String strRealName;
    /**
     * These three are filled only when the user confirms a pick. Until then strProvince is null,
     * and the region check in the submit handler fails.
     */
    private String strProvince;
    private String strCity;
    private String strDistrict;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);

        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("完善信息");
        title.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(title);

        titleright = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_rl_textview, null);
        titleright.setText("完成");
        titleBar.setRightView(titleright);

        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                // Calls the base class's back handling through the outer class reference, skipping
                // any override in this class.
                AccountInfoActivity.super.onBackPressed();
            }

            // The right title view gets its own click listener in initView, so this callback has
            // no work to do.
            @Override
            public void onRightClick(View v) {
            }
        });

        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        setMyContentView(R.layout.activity_account_info);
        ButterKnife.bind(this);
        // The request is asynchronous. Its reply can overwrite the location text set at the end of
        // this method.
        getDataInfo();
        // Takes its options from app.provinceArrayList.
        picker = new AddressPicker(this, app.provinceArrayList);
        // 显示省级：
        picker.setHideProvince(false);
        picker.setCanLoop(false);
        // 字体大小：
        picker.setTextSize(18);
        picker.setWheelModeEnable(true);
        // 设置默认选中的地址：
        picker.setSelectedItem("河南省", "郑州市", "金水区");

        picker.setOnLinkageListener(new OnLinkageListener() {

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                String provinceName = province.getAreaName();
                String cityName = city.getAreaName();
                String district = county.getAreaName();
                // Trimmed names are stored for submission and shown joined by dashes, e.g. 河南省,
                // 郑州市, 金水区 becomes 河南省-郑州市-金水区.
                strCity = cityName.trim();
                strProvince = provinceName.trim();
                strDistrict = district.trim();
                accinfo_address.setText(strProvince + "-" + strCity + "-" + district.trim());
            }
        });
        titleright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in the order name, company, region, street address. The first empty
                // one shows a toast and stops, so getData only runs with all four present.
                if (strRealName != null && !strRealName.isEmpty()) {
                    showToast("信息已完善,无需再次完善");
                } else {
                    String strname = name.getText().toString().trim();
                    if (TextUtils.isEmpty(strname)) {
                        Toast.makeText(getApplicationContext(), "请您输入的真实姓名", Toast.LENGTH_SHORT).show();
                    } else {
                        String strConpany = company.getText().toString().trim();
                        if (TextUtils.isEmpty(strConpany)) {
                            Toast.makeText(getApplicationContext(), "请您输入公司名称", Toast.LENGTH_SHORT).show();
                        } else {
                            if (TextUtils.isEmpty(strProvince)) {
                                Toast.makeText(getApplicationContext(), "请您点击注册区域选择地址", Toast.LENGTH_SHORT).show();
                            } else {
                                String strAddress = registeredAddress.getText().toString().trim();
                                if (TextUtils.isEmpty(strAddress)) {
                                    Toast.makeText(getApplicationContext(), "请您输入的详细地址", Toast.LENGTH_SHORT).show();
                                } else {
                                    getData(strname, strConpany, strAddress);
                                }
                            }
                        }

                    }
                }
            }
        });
        // Shows the app's stored location until the load replies.
        accinfo_address.setText(app.getLocation());
    }

    @OnClick({R.id.accinfo_go_button, R.id.accinfo_address_tv_ll})
    public void onClick(View v) {
        // Only the address row has a case, so a click on go_button reaches here but matches
        // nothing.
        switch (v.getId()) {
            case R.id.accinfo_address_tv_ll:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden if the input method is active; the picker opens either way.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                selectAddress();
                break;
        }
    }

    /**
     * Posts the four form values plus the picked region. Status 1 counts as success; any other
     * status only shows the server's message and keeps the screen open.
     */
    private void getData(String strname, String strConpany, String strAddress) {
        String urlForm = "https://m.shop.example/tools/Manage.ashx?action=UserShopAdd&guid=" + app.getGuid();
        EntityRequest<BaseInfo> entityRequest = new EntityRequest<>(urlForm, RequestMethod.POST, BaseInfo.class);
        entityRequest.add("txtRealName", strname);
        entityRequest.add("txtCompany", strConpany);
        entityRequest.add("txtProvince", strProvince);
        entityRequest.add("txtCity", strCity);
        entityRequest.add("txtArea", strDistrict);
        entityRequest.add("txtRegisteredAddress", strAddress);

        request(1, entityRequest, new SimpleHttpListener<BaseInfo>() {
            @Override
            public void onSucceed(int what, Result<BaseInfo> t) {
                if (t.isSucceed()) {
                    BaseInfo shopRmItem = t.getResult();
                    if (shopRmItem.getStatus() == 1) {
                        showToast(shopRmItem.getMsg());
                        // A non-empty shop id from the server is stored on the app and on the
                        // cached user, if there is one, before the screen closes.
                        if (shopRmItem.getShopID() != null && !shopRmItem.getShopID().isEmpty()) {
                            app.setShopID(shopRmItem.getShopID());
                            if (app.user != null) {
                                app.user.setShopID(shopRmItem.getShopID());
                            }
                        }
                        finish();
                    } else {
                        showToast(shopRmItem.getMsg());
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                // Falls back to the listener's default failure handling; a reply where isSucceed
                // is false is likewise ignored above.
                super.onFailed(what);
            }
        });
    }

    //获取已有信息
    private void getDataInfo() {
        // Status 1 means a record exists, and the fields are filled from the first list entry, so
        // the list must hold at least one item.
        String urlForm = "https://m.shop.example/tools/Manage.ashx?action=UserShopShow&guid=" + app.getGuid();
        EntityRequest<AccountInfo> entityRequest = new EntityRequest<>(urlForm, RequestMethod.GET, AccountInfo.class);
        request(1, entityRequest, new SimpleHttpListener<AccountInfo>() {
            @Override
            public void onSucceed(int what, Result<AccountInfo> t) {
                if (t.isSucceed()) {
                    AccountInfo accountInfo = t.getResult();
                    List<AccountInfo.UserShopBean> shopRmItemList = accountInfo.getUserShop();
                    if (accountInfo.getStatus() == 1) {
                        strRealName = shopRmItemList.get(0).getRealName();
                        name.setText(strRealName);
                        company.setText(shopRmItemList.get(0).getCompany());
                        registeredAddress.setText(shopRmItemList.get(0).getRegisteredAddress());
                        // Joined without separators, e.g. 河南省 + 郑州市 + 金水区 gives 河南省郑州市金水区, unlike
                        // the dashed form the picker writes.
                        accinfo_address.setText(shopRmItemList.get(0).getRegisteredProvince() + shopRmItemList.get(0).getRegisteredCity() + shopRmItemList.get(0).getArea());
                    } else {
                        // Concatenating with "" yields a String even when the message is null,
                        // which then shows as "null".
                        showToast("" + accountInfo.getMsg());
                        // Any status other than 1 is treated as no record yet, so the right title
                        // text changes to invite a first submission.
                        titleright.setText("提交信息");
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
     * Opens the picker; the chosen address arrives through the linkage listener set in initView.
     */
    private void selectAddress() {
        picker.show();
    }
}
