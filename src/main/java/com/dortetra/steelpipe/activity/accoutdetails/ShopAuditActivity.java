/*
 * Drives a company verification form. On start it checks the app's login guid and, if there is
 * none, sends the user to login (and then to account info when the shop id is missing or "0");
 * otherwise it wires up the form and prefills it from the user's last submitted audit record.
 * Certificate images come from the camera or the gallery and are uploaded, and the returned
 * relative paths are kept in busUrl, orgUrl and taxUrl; an upload for the yyzz slot also starts
 * OCR, which fills the name, legal person, address and number fields. Category and region come
 * from linkage and address pickers that set typeid and strProvince/strCity/strDistrict, and the
 * title bar's right text posts everything in one request. These fields are shared mutable state
 * written by many asynchronous callbacks, so whichever callback writes last wins.
 */
package com.dortetra.steelpipe.activity.accoutdetails;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnLinkageListener;
import cn.addapp.pickers.listeners.OnMoreItemPickListener;
import cn.addapp.pickers.picker.AddressPicker;
import cn.addapp.pickers.picker.LinkagePicker;

import com.common.ui.CustomTitleBar;
import com.common.until.ProgressAlertDialog;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.adapter.AuditShopTypeAdapter;
import com.dortetra.steelpipe.adapter.AuditShopTypeTwoAdapter;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.AuditShopTypeModel;
import com.dortetra.steelpipe.entity.OCRModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.JsonResult;
import com.dortetra.steelpipe.net.model.ShopAuditInfo;
import com.dortetra.steelpipe.net.model.ShopAuditResultInfo;
import com.dortetra.steelpipe.net.model.uploadResult;
import com.dortetra.steelpipe.util.CommonHelper;
import com.dortetra.steelpipe.util.ConstanceValue;
import com.dortetra.steelpipe.util.FileUtils;
import com.dortetra.steelpipe.util.ImageLoaderHelper;
import com.dortetra.steelpipe.util.TecentHttpUtil;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * 企业认证
 */
@RuntimePermissions
public class ShopAuditActivity extends BaseActivity {

    /**
     * Right-hand title text. Its click listener is attached only in initializeView, so it does
     * nothing until that method has run, for example while login is still pending.
     */
    TextView titleRight;
    /**
     * Relative server paths of the three uploaded images. fillShop prefills them, each successful
     * upload replaces one, and submit sends them as they are, so any slot that neither source
     * filled goes out as null.
     */
    String sign, busUrl, orgUrl, taxUrl;
    @BindView(R.id.iv_audit_yyzz)
    ImageView iv_audit_yyzz;
    @BindView(R.id.iv_audit_zzjg)
    ImageView iv_audit_zzjg;
    @BindView(R.id.iv_audit_swdj)
    ImageView iv_audit_swdj;
    @BindView(R.id.lyPic_zzjg)
    RelativeLayout lyPic_ZZJG;
    @BindView(R.id.lyPic_swdj)
    RelativeLayout lyPic_SWDJ;
    @BindView(R.id.audit_button)
    Button audit_button;

    @BindView(R.id.tv_audit_yyzz)
    EditText tv_audit_yyzz;
    @BindView(R.id.tv_audit_zzjg)
    EditText tv_audit_zzjg;
    @BindView(R.id.tv_audit_swdj)
    EditText tv_audit_swdj;
    @BindView(R.id.tv_audit_name)
    EditText tv_audit_name;
    @BindView(R.id.tv_faren_name)
    EditText tv_faren_name;
    @BindView(R.id.et_xaddress)
    EditText et_xaddress;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_type2)
    TextView tv_type2;
    @BindView(R.id.ll_accept_type)
    LinearLayout ll_accept_type;
    @BindView(R.id.ll_accept_type2)
    LinearLayout ll_accept_type2;
    @BindView(R.id.tv_chooseType)
    TextView tv_chooseType;
    @BindView(R.id.tv_audit_result)
    TextView tv_audit_result;
    /**
     * Both lists are recreated each time their dialog opens. getType fills listtype later, when
     * its response arrives, so listtype must be assigned before getType is called.
     */
    private ListView listtype, listtype2;
    Dialog dialog,dialog2;
    /**
     * toro only ever holds 1 or 3. A tv_toro click flips it and fillShop sets it from the record;
     * 3 shows the two extra image rows and 1 hides them. On submit, rblIsMerging is "1" when toro
     * is 1 and "0" otherwise.
     */
    int toro =1;
    @BindView(R.id.tv_toro)
    TextView tv_toro;
    @BindView(R.id.tv_center)
    TextView tv_center;
    @BindView(R.id.ll_center)
    LinearLayout ll_center;
    /**
     * Category id sent as ddlShopCategoryID. The linkage picker, the two list dialogs and fillShop
     * all write it, and whichever ran last decides; it is 0 until one of them runs.
     */
    int typeid;
    /**
     * Base request codes for the three image slots, equal to the matching PHOTO_* codes. Adding
     * the chooser's item index gives the final code: chooseZZJG 10076 + 0 (camera) = 10076 =
     * PHOTO_ZZJG, and 10076 + 1 (album) = 10077 = PICTURE_ZZJG.
     */
    int chooseYYZZ = 10086;
    int chooseZZJG = 10076;
    int chooseSWDJ = 10066;

    /**
     * Set by the image click just before the chooser opens and read by the chooser's listener, so
     * it always names the slot that was tapped last.
     */
    int choosePictureCode = 0;
    private AlertDialog.Builder listDialog;
    final String[] fileDialogItems = {"拍照上传", "相册上传"};
    /**
     * PHOTO_* codes mark camera results and PICTURE_* codes mark album results, each one above its
     * PHOTO_* partner; onActivityResult branches on these exact values.
     */
    private static final int PHOTO_YYZZ = 10086;
    private static final int PHOTO_ZZJG = 10076;
    private static final int PHOTO_SWDJ = 10066;
    private static final int PICTURE_YYZZ = 10087;
    private static final int PICTURE_ZZJG = 10077;
    private static final int PICTURE_SWDJ = 10067;
    ImageLoaderHelper imageHelper;
    @BindView(R.id.radio_szhy)
    RadioButton radio_szhy;
    @BindView(R.id.radio_notszhy)
    RadioButton radio_notszhy;
    @BindView(R.id.tv_regist_add)
    TextView tv_regist_add;
    @BindView(R.id.ll_regist_add)
    LinearLayout ll_regist_add;
    /**
     * Built once in pricker and shown by both the region row and its hint view.
     */
    AddressPicker picker;
    private String strProvince;
    private String strCity;
    private String strDistrict;
    /**
     * Two-level category tree that getMesage reloads on every onResume. companyChoose returns
     * silently while it is still null.
     */
    List<AuditShopTypeModel.ShopCategoryBean> shopCategory;
    private List<AuditShopTypeModel.ShopCategoryBean.LowerCategoryBean> lowerCategory;
    /**
     * Reused buffers that the linkage provider clears and refills on each call, so the returned
     * list changes whenever the picker asks again.
     */
    ArrayList<String> firstList = new ArrayList<>();
    ArrayList<String> secondList = new ArrayList<>();
    private int shopCategoryID;
    private String shopType;
    @BindView(R.id.tv_company_choose)
    TextView tv_company_choose;
    @BindView(R.id.tv_add_choose)
    TextView tv_add_choose;
    /**
     * First audit record returned by fillShop, or null. Uploads also update its URL fields when it
     * exists, but submit reads busUrl, orgUrl and taxUrl directly.
     */
    private ShopAuditInfo shopAuditInfo = null;

    /**
     * Created on the first OCR call and reused for later ones; onDestroy dismisses it if it is
     * still showing.
     */
    ProgressAlertDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle(final CustomTitleBar titleBar) {
        View back = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        titleRight = (TextView) LayoutInflater.from(this.getApplicationContext()).
                inflate(R.layout.title_rl_textview, null);
        titleRight.setText("提交审核");
        titleBar.setRightView(titleRight);
        TextView title = (TextView) LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("企业资料审核");
        title.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                // Calls BaseActivity's back handling directly.
                ShopAuditActivity.super.onBackPressed();
            }

            // Empty on purpose: submission is wired to titleRight's own click listener in
            // initializeView, not to the title bar callback.
            @Override
            public void onRightClick(View v) {

            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));

    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The content view must be set before ButterKnife.bind so that every @BindView id resolves
        // to a view.
        setMyContentView(R.layout.activity_shop_audit);
        ButterKnife.bind(this);
        // A null or empty guid means no user is logged in. The login result returns to
        // onActivityResult, which builds the form, opens account info, or finishes the activity on
        // cancel.
        if (app.getGuid() != null && !TextUtils.isEmpty(app.getGuid())) {
            initializeView();
        } else {
            Intent loginIntent = new Intent(context, LoginActivity.class);
            startActivityForResult(loginIntent, REQUESTCODE_LOGIN);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so shopCategory is refreshed after coming
        // back from login or from any other screen.
        getMesage();
    }

    /**
     * Sets up pickers, the chooser and every listener, then calls fillShop. It is reached only
     * once a guid exists, because fillShop and submit both put the guid in their request URLs.
     */
    private void initializeView() {
        // Must run before either region view can be clicked, because their listeners call
        // picker.show on this instance.
        pricker();
        imageHelper = new ImageLoaderHelper(context);
        arrCategory = getResources().getStringArray(R.array.cptypes);
        initFileDialog();
        ll_accept_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click inflates a fresh bottom dialog and fetches the categories again; the
                // list is filled only when the response arrives.
                View inflate = LayoutInflater.from(ShopAuditActivity.this).inflate(R.layout.dialog_enquiry_type, null);
                dialog(ShopAuditActivity.this, inflate);
                listtype = (ListView) inflate.findViewById(R.id.listview);
                getType();
            }
        });
        ll_accept_type2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View inflate = LayoutInflater.from(ShopAuditActivity.this).inflate(R.layout.dialog_enquiry_type, null);
                dialog2(ShopAuditActivity.this, inflate);
                listtype2 = (ListView) inflate.findViewById(R.id.listview);
                // Uses the lowerCategory list set by the last pick in the first dialog. Row i maps
                // straight to lowerCategory.get(i) and replaces typeid with that child's id.
                AuditShopTypeTwoAdapter auditShopTypeAdapter = new AuditShopTypeTwoAdapter(ShopAuditActivity.this, lowerCategory);
                listtype2.setAdapter(auditShopTypeAdapter);
                listtype2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        dialog2.dismiss();
                        tv_type2.setText(lowerCategory.get(i).getCategoryName());
                        typeid = lowerCategory.get(i).getId();
                        Log.e("fhxx", " typeid" + typeid);
                    }
                });
            }
        });
        iv_audit_yyzz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records which slot was tapped; the chooser adds the picked item index to this
                // base code.
                choosePictureCode = chooseYYZZ;
                listDialog.show();
            }
        });
        iv_audit_zzjg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePictureCode = chooseZZJG;
                listDialog.show();

            }
        });
        iv_audit_swdj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePictureCode = chooseSWDJ;
                listDialog.show();
            }
        });
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.spinner_text, arrCategory);
        tv_toro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between the two modes and the visibility of the extra image rows; any
                // value other than 1 or 3 leaves everything unchanged.
                if (toro == 1) {
                    toro = 3;
                    tv_toro.setText("三证合一企业认证");
                    lyPic_SWDJ.setVisibility(View.VISIBLE);
                    lyPic_ZZJG.setVisibility(View.VISIBLE);
                } else if (toro == 3) {
                    toro = 1;
                    tv_toro.setText("非三证合一企业认证");
                    lyPic_SWDJ.setVisibility(View.GONE);
                    lyPic_ZZJG.setVisibility(View.GONE);
                }
            }
        });
        // Both the hint and the chosen-type text open the same linkage picker.
        tv_company_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                companyChoose();
            }

        });
        tv_chooseType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                companyChoose();
            }
        });
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://m.steel-audit.example/tools/manage.ashx?action=ShopAudit2&guid=" + app.getGuid();
                EntityRequest<JsonResult> requestShow = new EntityRequest<JsonResult>(url, RequestMethod.POST, JsonResult.class);
                // Only the yyzz number, the company name and the legal person are checked. All
                // other fields, image paths and typeid are sent as they are, including null, empty
                // or 0.
                if (TextUtils.isEmpty(tv_audit_yyzz.getText().toString())) {
                    showToast("请填写营业执照号码");
                } else if (TextUtils.isEmpty(tv_audit_name.getText().toString())) {
                    showToast("请填写公司名称");
                } else if (TextUtils.isEmpty(tv_faren_name.getText().toString())) {
                    showToast("请填写法人名称");
                } else {
                    requestShow.add("txtBusinessNo", tv_audit_yyzz.getText().toString());
                    requestShow.add("txtBusinessUrl", busUrl);
                    requestShow.add("txtCompany", tv_audit_name.getText().toString());
                    requestShow.add("txtTaxNo", tv_audit_swdj.getText().toString());
                    requestShow.add("txtTaxUrl", taxUrl);
                    requestShow.add("txtOrganizationNo", tv_audit_zzjg.getText().toString());
                    requestShow.add("txtOrganizationUrl", orgUrl);
                    requestShow.add("ddlShopCategoryID", typeid);
                    requestShow.add("ddlRegisteredCity", strCity);//公司营业地址
                    requestShow.add("ddlRegisteredProvince", strProvince);
                    requestShow.add("ddlRegisteredArea", strDistrict);
                    requestShow.add("txtRegisteredAddress", et_xaddress.getText().toString());
                    requestShow.add("txtLegalPerson", tv_faren_name.getText().toString());
                    // Worked mapping: toro 1 gives "1" and toro 3 gives "0".
                    requestShow.add("rblIsMerging", toro == 1 ? "1" : "0");

                    request(2, requestShow, new SimpleHttpListener<JsonResult>() {
                        @Override
                        public void onSucceed(int what, Result<JsonResult> response) {
                            // Only status 1 counts as success and closes the screen. Any other
                            // status shows the server's msg and keeps the form open for another
                            // try.
                            if (response.isSucceed() && response.getResult().getStatus() == 1) {
                                showToast("提交成功，请等待审核！");
                                finish();
                            } else {
                                showToast(response.getResult().getMsg());
                            }
                            super.onSucceed(what, response);
                        }

                        @Override
                        public void onFailed(int what) {
                            super.onFailed(what);
                            // A failed request leaves the form untouched, so the user can submit
                            // again.
                            showToast("服务器请求失败！");
                        }

                        @Override
                        public void onFinish(int what) {
                            super.onFinish(what);
                        }
                    });
                }
            }
        });
        ll_regist_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                picker.show();
            }
        });
        tv_add_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                picker.show();
            }
        });
        // Runs last, so the prefilled record overwrites the defaults set above; the response still
        // arrives asynchronously, after this method returns.
        fillShop();//公司信息填充
    }

    /**
     * Builds a two-column picker from shopCategory and returns without showing anything if the
     * categories have not loaded yet.
     */
    private void companyChoose() {
        if (shopCategory == null) {
            return;
        }
        LinkagePicker.DataProvider provider = new LinkagePicker.DataProvider() {
            @Override
            public List<String> provideFirstData() {
                firstList.clear();
                for (int i = 0; i < shopCategory.size(); i++) {
                    firstList.add(shopCategory.get(i).getCategoryName());
                }
                return firstList;
            }

            @Override
            public List<String> provideSecondData(int firstIndex) {
                secondList.clear();
                // Builds the second column only for first indices 0 to 3; any other index gives an
                // empty column. Index 1 with no children gets a single 钢铁加工企业 entry so that its
                // column is not empty.
                if (firstIndex == 0) {
                    for (int i = 0; i < shopCategory.get(0).getLowerCategory().size(); i++) {
                        secondList.add(shopCategory.get(0).getLowerCategory().get(i).getCategoryName());
                    }
                } else if (firstIndex == 1) {
                    if (shopCategory.get(1).getLowerCategory().size() > 0) {
                        for (int i = 0; i < shopCategory.get(1).getLowerCategory().size(); i++) {
                            secondList.add(shopCategory.get(1).getLowerCategory().get(i).getCategoryName());
                        }
                    }else {
                        //没有二级分类时，添加为“钢铁加工企业”
                        secondList.add("钢铁加工企业");
                    }
                } else if (firstIndex == 2){
                    for (int i = 0; i < shopCategory.get(2).getLowerCategory().size(); i++) {
                        secondList.add(shopCategory.get(2).getLowerCategory().get(i).getCategoryName());
                    }
                }else if (firstIndex == 3){
                    for (int i = 0; i < shopCategory.get(3).getLowerCategory().size(); i++) {
                        secondList.add(shopCategory.get(3).getLowerCategory().get(i).getCategoryName());
                    }
                }
                return secondList;
            }

            @Override
            public List<String> provideThirdData(int firstIndex, int secondIndex) {
                // isOnlyTwo returns true, so no third column is shown.
                return null;
            }

            @Override
            public boolean isOnlyTwo() {
                return true;
            }
        };

        LinkagePicker picker = new LinkagePicker(this, provider);
        picker.setCanLoop(false);//不循环
        picker.setLabel("      ", "   ");
        picker.setOnMoreItemPickListener(new OnMoreItemPickListener<String>() {

            @Override
            public void onItemPicked(String first, String second, String third) {
                // typeid is derived from the displayed names, not from the model ids. A first name
                // of 钢铁加工企业 gives 3; otherwise a second name of 钢铁生产企业 gives 1, 钢铁贸易企业 2, 锅炉 11,
                // 机械设备 12 and 钢结构 13. Any other name leaves typeid as it was, so picking
                // something-锅炉 sets 11.
                tv_chooseType.setText(first + "-" + second);
                if (first.toString().equals("钢铁加工企业")) {
                    typeid = 3;
                } else if (second.toString().equals("钢铁生产企业")) {
                    typeid = 1;
                } else if (second.toString().equals("钢铁贸易企业")) {
                    typeid = 2;
                } else if (second.toString().equals("锅炉")) {
                    typeid = 11;
                } else if (second.toString().equals("机械设备")) {
                    typeid = 12;
                } else if (second.toString().equals("钢结构")) {
                    typeid = 13;
                }
                // Hides the hint once a type has been chosen.
                tv_company_choose.setVisibility(View.GONE);
            }
        });
        picker.show();
    }

    /**
     * Builds the region picker from app.provinceArrayList, opening on 河南省/郑州市/金水区.
     */
    private void pricker() {
        picker = new AddressPicker(ShopAuditActivity.this, app.provinceArrayList);
        picker.setHideProvince(false);
        picker.setCanLoop(false);//不循环
        picker.setTextSize(18);
        picker.setWheelModeEnable(true);
        picker.setSelectedItem("河南省", "郑州市", "金水区");
        picker.setOnLinkageListener(new OnLinkageListener() {
            @Override
            public void onAddressPicked(Province province, City city, County county) {
                String provinceName = province.getAreaName();
                String cityName = city.getAreaName();
                String district = county.getAreaName();
                    // The names are trimmed because they go straight into the submit form and into
                    // the displayed province-city-district text.
                    strCity = cityName.trim();
                    strProvince = provinceName.trim();
                    strDistrict = district.trim();
                tv_regist_add.setText(strProvince + "-" + strCity + "-" + strDistrict);
                tv_add_choose.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Fetches the category tree and stores it only on a successful response with status 1. A
     * failure or any other status keeps the previous shopCategory, which may still be null.
     */
    private void getMesage() {
        String url = "http://m.steel-audit.example/tools/manage.ashx?action=ShopCategory";
        EntityRequest<AuditShopTypeModel> entityRequest = new EntityRequest<AuditShopTypeModel>(url, RequestMethod.GET, AuditShopTypeModel.class);
        request(1, entityRequest, new SimpleHttpListener<AuditShopTypeModel>() {
            @Override
            public void onSucceed(int what, Result<AuditShopTypeModel> response) {
                super.onSucceed(what, response);
                if (response.isSucceed()) {
                    if (response.getResult().getStatus() == 1) {
                        shopCategory = response.getResult().getShopCategory();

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
     * Calls the same endpoint as getMesage, but the result fills the first dialog's list and is
     * not stored in shopCategory.
     */
    private void getType() {
        String url = "http://m.steel-audit.example/tools/manage.ashx?action=ShopCategory";
        EntityRequest<AuditShopTypeModel> entityRequest = new EntityRequest<AuditShopTypeModel>(url, RequestMethod.GET, AuditShopTypeModel.class);
        request(1, entityRequest, new SimpleHttpListener<AuditShopTypeModel>() {
            @Override
            public void onSucceed(int what, Result<AuditShopTypeModel> response) {
                super.onSucceed(what, response);
                if (response.isSucceed()) {
                    if (response.getResult().getStatus() == 1) {
                        AuditShopTypeAdapter auditShopTypeAdapter = new AuditShopTypeAdapter(ShopAuditActivity.this, response.getResult().getShopCategory());
                        listtype.setAdapter(auditShopTypeAdapter);
                        listtype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                dialog.dismiss();
                                // Picking a parent first sets typeid to the parent's id. If it has
                                // children, the first child is preselected and typeid becomes that
                                // child's id, so a parent with id P and first child id C ends with
                                // typeid C.
                                tvType.setText(response.getResult().getShopCategory().get(i).getCategoryName());
                                typeid = response.getResult().getShopCategory().get(i).getId();
                                lowerCategory = response.getResult().getShopCategory().get(i).getLowerCategory();
                                if (lowerCategory.size()>0){
                                    ll_accept_type2.setVisibility(View.VISIBLE);
                                    tv_type2.setText(lowerCategory.get(0).getCategoryName());
                                    typeid = lowerCategory.get(0).getId();
                                }else {
                                    // With no children the second row is hidden and cleared, so
                                    // typeid stays the parent id.
                                    ll_accept_type2.setVisibility(View.GONE);
                                    tv_type2.setText("");
                                }

                                Log.e("fhxx", response.getResult().getShopCategory().get(i).getLowerCategory().toString());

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
     * Shows the view as a bottom sheet offset 20 px above the bottom edge, keeping it in dialog so
     * the list's click listener can dismiss it.
     */
    public void dialog(Context context, View inflate){
        dialog = new Dialog(context,R.style.ActionSheetDialogStyle);
        dialog.setContentView(inflate);
        //从屏幕底部弹出
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }
    /**
     * Same as dialog but for the second-level list, kept in dialog2.
     */
    public void dialog2(Context context, View inflate){
        dialog2 = new Dialog(context,R.style.ActionSheetDialogStyle);
        dialog2.setContentView(inflate);
        //从屏幕底部弹出
        Window dialogWindow = dialog2.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog2.show();
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void startPhoto(int photoCode) {
        // Runs only through startPhotoWithCheck once storage and camera permissions are held. The
        // camera writes the full image to the fixed temp path, which onActivityResult then
        // uploads.
        FileUtils.checkSoftSDStage();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intentPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // From API 24 a file Uri can't be handed to another app, so the temp file is wrapped
            // in a FileProvider content Uri and the camera is granted read access to it.
            if (Build.VERSION.SDK_INT >= 24) {
                intentPhoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intentPhoto.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(ShopAuditActivity.this, "com.dortetra.steelpipe.provider", new File(ConstanceValue.TMP_PHOTOIMAGE_PATH)));
            } else {
                // Below API 24 the prebuilt temp Uri is passed as it is.
                intentPhoto.putExtra(MediaStore.EXTRA_OUTPUT, ConstanceValue.TMP_PHOTOIMAGE_URL);

            }
            startActivityForResult(intentPhoto, photoCode);
        } else {
            // If storage isn't mounted, only a toast is shown; the camera is not started and no
            // result comes back.
            Toast.makeText(context, "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    public void chooseDCMI(int chooseCode) {
        // Uses the document picker from API 19 and GET_CONTENT below it, limited to openable
        // images. chooseCode is a PICTURE_* code, so the result goes to the album branch.
        Intent i = new Intent();
        if (Build.VERSION.SDK_INT < 19) {
            i.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            i.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }
        i.setType("image/*");
        i.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(i, chooseCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant results to the dispatcher, so a pending ...WithCheck call goes ahead
        // once the permissions are granted.
        ShopAuditActivityPermissionsDispatcher.onRequestPermissionsResult(ShopAuditActivity.this, requestCode, grantResults);
        for (int i = 0; i < permissions.length; i++) {
            Log.e("ShopAuditActivity", permissions[i] + "-" + grantResults[i]);
        }
    }

    String[] arrCategory = null;

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login with RESULT_OK opens account info when the shop id is null, empty or "0", and
        // otherwise builds the form; a return from account info builds it too. A non-OK result
        // from either finishes the activity, so the form is never shown without a completed login.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUESTCODE_LOGIN) {
                if (app.getShopID() == null || TextUtils.isEmpty(app.getShopID()) || app.getShopID().equals("0")) {
                    Intent intent1 = new Intent(context, AccountInfoActivity.class);
                    startActivityForResult(intent1, REQUESTCODE_INFO);
                } else {
                    initializeView();
                }
            } else if (requestCode == REQUESTCODE_INFO) {
                initializeView();
            } else if (requestCode == PICTURE_YYZZ || requestCode == PICTURE_SWDJ || requestCode == PICTURE_ZZJG) {
                try {
                    // The album branch resolves the returned Uri to a file path and uploads that
                    // file. requestCode is captured by the callback to choose which slot to
                    // update; any exception here is swallowed, leaving the slot unchanged.
                    String picturePath = CommonHelper.getPath(context, data.getData());
                    EntityRequest<uploadResult> entityRequest = new EntityRequest<uploadResult>("https://m.steel-audit.example/tools/UploadAjax.ashx?action=UpLoadFile&guid=" + app.getGuid(), RequestMethod.POST, uploadResult.class);
                    entityRequest.add("Filedata", new File(picturePath));
                    request(1, entityRequest, new SimpleHttpListener<uploadResult>() {
                        @Override
                        public void onSucceed(int what, Result<uploadResult> response) {
                            super.onSucceed(what, response);
                            // An empty path leaves the slot as it was. Only the yyzz slot also
                            // runs OCR, passing the fixed host prefix plus the returned path.
                            if (!TextUtils.isEmpty(response.getResult().getPath())) {
                                if (requestCode == PICTURE_YYZZ) {
                                    Log.e("fhxx", (shopAuditInfo == null) + "   ");
                                    if (shopAuditInfo != null) {
                                        shopAuditInfo.setBusinessUrl(response.getResult().getPath());
                                    }
                                    busUrl = response.getResult().getPath();
                                    imageHelper.loadImageView("http://m.steel-audit.example/" + response.getResult().getPath(), iv_audit_yyzz);
                                    ocrbizlicense("http://m.steel-audit.example/" + response.getResult().getPath());
                                } else if (requestCode == PICTURE_ZZJG) {
                                    if (shopAuditInfo != null) {
                                        shopAuditInfo.setOrganizationUrl(response.getResult().getPath());

                                    }
                                    orgUrl = response.getResult().getPath();
                                    imageHelper.loadImageView("http://m.steel-audit.example/" + response.getResult().getPath(), iv_audit_zzjg);
                                } else if (requestCode == PICTURE_SWDJ) {
                                    if (shopAuditInfo != null) {
                                        shopAuditInfo.setTaxUrl(response.getResult().getPath());

                                    }
                                    taxUrl = response.getResult().getPath();
                                    imageHelper.loadImageView("http://m.steel-audit.example/" + response.getResult().getPath(), iv_audit_swdj);
                                }
                            }
                            Log.e("UPload", response.getResult().getMsg());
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

            } else if (requestCode == PHOTO_YYZZ || requestCode == PHOTO_SWDJ || requestCode == PHOTO_ZZJG) {
                // The camera branch uploads the same temp file that startPhoto told the camera to
                // write, whichever slot was chosen.
                File photoFile = new File(ConstanceValue.TMP_PHOTOIMAGE_PATH);
                try {
                    EntityRequest<uploadResult> entityRequest = new EntityRequest<uploadResult>("https://m.steel-audit.example/tools/UploadAjax.ashx?action=UpLoadFile&guid=" + app.getGuid(), RequestMethod.POST, uploadResult.class);
                    entityRequest.add("Filedata", photoFile);
                    request(1, entityRequest, new SimpleHttpListener<uploadResult>() {
                        @Override
                        public void onSucceed(int what, Result<uploadResult> response) {
                            super.onSucceed(what, response);
                            if (!TextUtils.isEmpty(response.getResult().getPath())) {
                                if (requestCode == PHOTO_YYZZ) {
                                    if (shopAuditInfo != null) {
                                        shopAuditInfo.setBusinessUrl(response.getResult().getPath());

                                    }
                                    busUrl = response.getResult().getPath();
                                    imageHelper.loadImageView("http://m.steel-audit.example/" + response.getResult().getPath(), iv_audit_yyzz);
                                    ocrbizlicense("http://m.steel-audit.example/" + response.getResult().getPath());
                                } else if (requestCode == PHOTO_ZZJG) {
                                    if (shopAuditInfo != null) {
                                        shopAuditInfo.setOrganizationUrl(response.getResult().getPath());

                                    }
                                    orgUrl = response.getResult().getPath();
                                    imageHelper.loadImageView("http://m.steel-audit.example/" + response.getResult().getPath(), iv_audit_zzjg);
                                } else if (requestCode == PHOTO_SWDJ) {
                                    if (shopAuditInfo != null) {
                                        shopAuditInfo.setTaxUrl(response.getResult().getPath());

                                    }
                                    taxUrl = response.getResult().getPath();
                                    imageHelper.loadImageView("http://m.steel-audit.example/" + response.getResult().getPath(), iv_audit_swdj);
                                }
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
        } else if (requestCode == REQUESTCODE_LOGIN || requestCode == REQUESTCODE_INFO) {
            finish();
        }

    }

    /*OCR识别营业执照*/
    private void ocrbizlicense(String Imageurl) {
        // Shows a progress dialog that can't be closed by tapping outside, sends the image address
        // to the OCR helper and parses the JSON reply into OCRModel with Gson.
        if (progressDialog == null) {
            progressDialog = new ProgressAlertDialog(ShopAuditActivity.this, "正在加载...");
        }
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        TecentHttpUtil.uploadIdCard(Imageurl, new TecentHttpUtil.SimpleCallBack() {
            @Override
            public void Succ(String res) {
                // 转成javabean
                OCRModel result = new Gson().fromJson(res,
                        OCRModel.class);
                if (result != null) {
                    // On errorcode 0, items 1, 3, 4 and 0 fill the legal person, company name,
                    // detailed address and yyzz number; the progress dialog closes, ll_center is
                    // shown and tv_center hidden. A nonzero errorcode closes the dialog and shows
                    // both views, leaving the fields unchanged. A null parse only closes the
                    // dialog.
                    if (result.getErrorcode() == 0) {
                        if (result != null && result.getErrorcode() == 0) {
                            tv_faren_name.setText(result.getItems().get(1).getItemstring());
                            tv_audit_name.setText(result.getItems().get(3).getItemstring());
                            et_xaddress.setText(result.getItems().get(4).getItemstring());
                            tv_audit_yyzz.setText(result.getItems().get(0).getItemstring());
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                        ll_center.setVisibility(View.VISIBLE);
                        tv_center.setVisibility(View.GONE);
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        tv_center.setVisibility(View.VISIBLE);
                        ll_center.setVisibility(View.VISIBLE);
                    }

                } else if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void error() {
                // A request error only closes the progress dialog; the form keeps whatever it had
                // before.
                Log.e("fhxx", "错误");
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here avoids a leaked window if the activity ends while OCR is still pending.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /*弹出 拍照 或者 相册 框*/
    private void initFileDialog() {
        // The builder is kept and shown again on each image tap, so its listener always reads the
        // current choosePictureCode. Item 0 is the camera and item 1 the album; the index added to
        // the base code gives the PHOTO_* or PICTURE_* code, and both paths go through the
        // dispatcher so permissions are requested first.
        listDialog = new AlertDialog.Builder(this);
        listDialog.setTitle("上传证件照片");
        listDialog.setItems(fileDialogItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 1) {
                    ShopAuditActivityPermissionsDispatcher.chooseDCMIWithCheck(ShopAuditActivity.this, choosePictureCode + which);
                } else if (which == 0) {
                    ShopAuditActivityPermissionsDispatcher.startPhotoWithCheck(ShopAuditActivity.this, choosePictureCode + which);
                }
            }
        });
    }

    private void fillShop() {

        // Loads the user's existing audit record. When at least one record comes back, the first
        // one fills every text field, the region strings, typeid, the image paths and the mode,
        // and its images load from the record's own image domain plus each path.
        String url = "https://m.steel-audit.example/tools/manage.ashx?action=ShopAuditShow2&guid=" + app.getGuid();
        EntityRequest<ShopAuditResultInfo> requestShow = new EntityRequest<ShopAuditResultInfo>(url, RequestMethod.GET, ShopAuditResultInfo.class);
        request(1, requestShow, new SimpleHttpListener<ShopAuditResultInfo>() {
            @Override
            public void onSucceed(int what, Result<ShopAuditResultInfo> response) {
                super.onSucceed(what, response);
                if (response.isSucceed()) {
                    ShopAuditResultInfo resultInfo = response.getResult();
                    if (resultInfo.getStatus() == 1) {
                        if (response.getResult().getShopAudit() != null && response.getResult().getShopAudit().length > 0) {

                            ll_center.setVisibility(View.VISIBLE);
                            shopAuditInfo = response.getResult().getShopAudit()[0];
                            tv_audit_result.setText(shopAuditInfo.getResult());
                            tv_audit_swdj.setText(shopAuditInfo.getTaxNo());
                            tv_audit_yyzz.setText(shopAuditInfo.getBusinessNo());
                            tv_audit_zzjg.setText(shopAuditInfo.getOrganizationNo());
                            tv_faren_name.setText(shopAuditInfo.getLegalPerson());
                            tv_regist_add.setText(shopAuditInfo.getRegisteredProvince()+"-"+shopAuditInfo.getRegisteredCity()+"-"+shopAuditInfo.getRegisteredArea());
                            et_xaddress.setText(shopAuditInfo.getRegisteredAddress());
                            strProvince = shopAuditInfo.getRegisteredProvince();
                            strCity = shopAuditInfo.getRegisteredCity();
                            strDistrict = shopAuditInfo.getRegisteredArea();
                            typeid = shopAuditInfo.getShopCategoryID();
                            busUrl = shopAuditInfo.getBusinessUrl();
                            orgUrl = shopAuditInfo.getOrganizationUrl();
                            taxUrl = shopAuditInfo.getTaxUrl();
                            // "1" maps to toro 1 and "0" to toro 3, matching the mapping used on
                            // submit; any other value leaves the current mode as it is.
                            if (shopAuditInfo.getIsMerging().equals("1")) {
                                tv_toro.setText("非三证合一企业认证");
                                lyPic_SWDJ.setVisibility(View.GONE);
                                lyPic_ZZJG.setVisibility(View.GONE);
                                toro = 1;
                            }else if (shopAuditInfo.getIsMerging().equals("0")){
                                toro = 3;
                                tv_toro.setText("三证合一企业认证");
                                lyPic_SWDJ.setVisibility(View.VISIBLE);
                                lyPic_ZZJG.setVisibility(View.VISIBLE);
                            }
                            tv_audit_name.setText(shopAuditInfo.getCompany());
                            shopCategoryID = shopAuditInfo.getShopCategoryID();
                            // The category name comes from a fixed id table. An id outside the
                            // table leaves shopType as it was (null at first), which shows as
                            // empty text.
                            if (shopCategoryID > 0) {
                                switch (shopCategoryID) {
                                    case 3:
                                        shopType = "钢铁加工企业";
                                        break;
                                    case 1:
                                        shopType = "钢铁生产企业";
                                        break;
                                    case 2:
                                        shopType = "钢铁贸易企业";
                                        break;
                                    case 4:
                                        shopType = "用钢企业";
                                        break;
                                    case 5:
                                        shopType = "供应链商家";
                                        break;
                                    case 11:
                                        shopType = "锅炉";
                                        break;
                                    case 12:
                                        shopType = "机械设备";
                                        break;
                                    case 13:
                                        shopType = "钢结构";
                                        break;
                                    default:
                                        break;
                                }
                                tvType.setText(shopType);
                                tv_chooseType.setText(shopType);
                            }
                            // Stored images use the domain from the record, whereas freshly
                            // uploaded images use the fixed host prefix.
                            String imgDomain = shopAuditInfo.getImgDomain();
                            Log.e("fhxx", imgDomain);
                            if (!TextUtils.isEmpty(shopAuditInfo.getBusinessUrl())) {
                                imageHelper.loadImageView(imgDomain + shopAuditInfo.getBusinessUrl(), iv_audit_yyzz);
                            }
                            if (!TextUtils.isEmpty(shopAuditInfo.getOrganizationUrl())) {
                                imageHelper.loadImageView(imgDomain + shopAuditInfo.getOrganizationUrl(), iv_audit_zzjg);
                            }
                            if (!TextUtils.isEmpty(shopAuditInfo.getTaxUrl())) {
                                imageHelper.loadImageView(imgDomain + shopAuditInfo.getTaxUrl(), iv_audit_swdj);
                            }

                        }
                        // Each hint is shown only while its text is empty, so a prefilled record
                        // hides both.
                        if (!tv_regist_add.getText().equals("")){
                            tv_add_choose.setVisibility(View.GONE);
                        }else {
                            tv_add_choose.setVisibility(View.VISIBLE);
                        }
                        if (tv_chooseType.getText().equals("")){
                            tv_company_choose.setVisibility(View.VISIBLE);
                        }else {
                            tv_company_choose.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Shown only when the response itself failed; a successful response whose
                    // status is not 1 shows nothing.
                    showToast("联网失败！");
                }
                if (response.getResult() != null) {
                    Log.e("fillShop", response.getResult().getStatus() + "");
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
