/*
 * Lets a logged-in user build a purchase request for one or more products and post it to the shop
 * server. initView reads the request type from the launching intent. With a session guid it loads
 * the unit and category lists and builds the address picker. Otherwise it goes through login, and
 * possibly shop audit, in onActivityResult before doing the same loading. Each added product row
 * is tracked by an Askbuyproduct that holds the row's view id. On submit the header fields are
 * checked, fillProductList copies every row's text into arrProduct, and everything is posted as
 * form fields. The spinners write str1 and str2, the picker writes sProvince, sCity and sArea, and
 * the submit step reads them all.
 */
package com.dortetra.steelpipe.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
import cn.addapp.pickers.util.ConvertUtils;
import cn.addapp.pickers.util.LogUtils;

import com.alibaba.fastjson.JSON;
import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.accoutdetails.ShopAuditActivity;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.UnitModle;
import com.dortetra.steelpipe.entity.User;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.Askbuyproduct;
import com.dortetra.steelpipe.net.model.JsonResult;
import com.dortetra.steelpipe.net.model.PurchaseCategoryResult;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Uses app, context, request, showToast, setMyContentView and the request codes, which this
 * non-nested class inherits from BaseActivity.
 */
public class ReleaseAskbuyActivity extends BaseActivity {


    /**
     * Holds the extra product rows; it is assigned in initViews, so the add button and
     * fillProductList work only after initViews has run.
     */
    private LinearLayout lyProduct;
    /**
     * Starts at 1 and is replaced by the "PurchaseCategory" intent extra; it is sent as the type
     * in the unit, category and save requests.
     */
    private int askBuyType = 1;//询购类型
    /**
     * Index 0 is always defProduct, added in initViews; extra rows are appended in the order the
     * add button is tapped.
     */
    private List<Askbuyproduct> arrProduct=new ArrayList<>();
    /**
     * Backs the fixed form fields bound below; it is built without a row id, so fillProductList
     * fills it from the bound views directly.
     */
    private Askbuyproduct defProduct=new Askbuyproduct();
    private int validDays = 0;

    @BindView(R.id.release_name)
    EditText release_name;

    @BindView(R.id.release_phone)
    EditText release_phone;

    @BindView(R.id.release_phone2)
    EditText release_phone2;

    @BindView(R.id.release_ask_need)
    EditText release_ask_need;

    @BindView(R.id.release_ask_need_name)
    EditText release_ask_need_name;

    @BindView(R.id.release_address_tv)
    TextView release_address_tv;

    @BindView(R.id.release_ask_yxq)
    EditText release_ask_yxq;

    @BindView(R.id.release_issue_details)
    EditText release_issue_details;

    @BindView(R.id.release_ask_count)
    EditText release_ask_count;

    @BindView(R.id.release_ask_pro_sl)
    EditText release_ask_pro_sl;

    @BindView(R.id.release_ask_pro_ed1)
    EditText release_ask_pro_ed1;

    @BindView(R.id.release_ask_pro_ed2)
    EditText release_ask_pro_ed2;

    @BindView(R.id.release_ask_pro_ed3)
    EditText release_ask_pro_ed3;

    @BindView(R.id.release_ask_pro_ed5)
    EditText release_ask_pro_ed5;

    @BindView(R.id.et_singleWeight)
    EditText et_singleWeight;

    @BindView(R.id.release_address_tv_ll)
    LinearLayout release_address_tv_ll;

    @BindView(R.id.release_button)
    Button button;


    /**
     * str1 is the category picked in the default row's spinner and str2 the unit picked in
     * spinnerUnit; both stay null until a selection callback fires.
     */
    String str1;
    String str2;
    /**
     * Written only by the address picker listener; a null or empty sCity means no address was
     * picked and blocks submission.
     */
    String sProvince;
    String sCity;
    String sArea;
    String cityAddress;
    String days;
    /**
     * These four are sent as AssureType, SolveType, InvoiceType and ExpressName in the save
     * request.
     */
    String strInsurance; // 是否投保 /保险
    String strGC;  //可否垫资
    String strBill; //个人，公户
    String strCost; //费用承担方


    @BindView(R.id.release_product_s1)
    Spinner s1;  //产品

    /**
     * Only the default row has a bound unit spinner, and its choice (str2) is copied as the unit
     * of every extra row in fillProductList.
     */
    @BindView(R.id.release_product_s2)
    Spinner spinnerUnit;  //单位


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * Builds the title bar: a back view on the left that calls the superclass back handling, a
     * fixed centre title, and a white background.
     */
    @Override
    protected void initTitle(CustomTitleBar titleBar) {

        View viewBack = LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.title_back, null);
        titleBar.setLeftView(viewBack);
        TextView tv_title = (TextView) LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.title_c_textview, null);
        tv_title.setText("发起求购");
        tv_title.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(tv_title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                ReleaseAskbuyActivity.super.onBackPressed();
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

    /**
     * Inflates and binds the form, reads the request type, then either loads the lists or sends
     * the user to log in first.
     */
    @Override
    protected void initView(RelativeLayout mContentView) {

        setMyContentView(R.layout.activity_release_askbuy);
        ButterKnife.bind(this);
        Intent downIntent = getIntent();
        askBuyType = downIntent.getIntExtra("PurchaseCategory",1);
        // With no session guid, loading is deferred: LoginActivity is started for a result and
        // onActivityResult finishes the setup.
        if (app.getGuid() != null && !TextUtils.isEmpty(app.getGuid())) {

            getUnit();
            initViews();
        } else {
            Intent intentL = new Intent(context, LoginActivity.class);
            startActivityForResult(intentL, REQUESTCODE_LOGIN);
        }

    }

    /**
     * Any result other than RESULT_OK closes this screen, so cancelling login or shop audit
     * abandons the request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (resultCode == RESULT_OK) {

            if (requestCode == REQUESTCODE_LOGIN) {


                // A shop id that is null, empty or "0" (for example "0" right after login) sends
                // the user to shop audit first; loading then happens when that returns OK.
                if (app.getShopID() == null || TextUtils.isEmpty(app.getShopID()) || app.getShopID().equals("0")) {

                    Intent intent = new Intent(context, ShopAuditActivity.class);
                    startActivityForResult(intent, REQUESTCODE_INFO);

                } else {
                    getUnit();
                    initViews();
                }
            }else if (requestCode == REQUESTCODE_INFO) {


                getUnit();
                initViews();
            }


        } else {

            finish();
        }


    }

    //把界面上的输入填入产品列表
    private void fillProductList(){
        defProduct.setName(str1);
        defProduct.setUnit(str2);
        defProduct.setAmount(release_ask_pro_sl.getText().toString().trim());
        defProduct.setCaizhi(release_ask_pro_ed1.getText().toString().trim());
        defProduct.setGuige(release_ask_pro_ed2.getText().toString().trim());
        defProduct.setBiaozhun(release_ask_pro_ed3.getText().toString().trim());
        defProduct.setScgy(release_ask_pro_ed5.getText().toString().trim());
        defProduct.setSingleWeight(et_singleWeight.getText().toString().trim());


        // Starts at 1 because index 0 is defProduct, already filled above from the bound fields.
        for (int i = 1; i < arrProduct.size(); i++) {
            if(arrProduct.get(i).getLyid()>0){
                LinearLayout ly= (LinearLayout) lyProduct.findViewById(arrProduct.get(i).getLyid());
                if(ly!=null){
                    arrProduct.get(i).setUnit(str2);
                    arrProduct.get(i).setAmount(((EditText)ly.findViewById(R.id.release_ask_pro_sl)).getText().toString().trim());
                    arrProduct.get(i).setCaizhi(((EditText)ly.findViewById(R.id.release_ask_pro_ed1)).getText().toString().trim());
                    arrProduct.get(i).setGuige(((EditText)ly.findViewById(R.id.release_ask_pro_ed2)).getText().toString().trim());
                    arrProduct.get(i).setBiaozhun(((EditText)ly.findViewById(R.id.release_ask_pro_ed3)).getText().toString().trim());
                    arrProduct.get(i).setScgy(((EditText)ly.findViewById(R.id.release_ask_pro_ed5)).getText().toString().trim());
                    arrProduct.get(i).setSingleWeight(((EditText)ly.findViewById(R.id.et_singleWeight)).getText().toString().trim());
                }

            }
        }



    }

    /**
     * Starts the asynchronous category load, builds the address picker from the bundled city.json
     * asset, appends defProduct, and wires the add-row button.
     */
    private void initViews(){

        queryCategory();


        ArrayList<Province> data = new ArrayList<>();
        String json = null;
        try {
            // The whole asset is read into one string and parsed by fastjson into a Province list
            // for the picker.
            json = ConvertUtils.toString(getAssets().open("city.json"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        data.addAll(JSON.parseArray(json, Province.class));
        picker = new AddressPicker(this, data);
        picker.setHideProvince(false);//是否隐藏省份
        picker.setCanLoop(false);//不开启循环滚动
        picker.setTextSize(18);
        picker.setWheelModeEnable(true);
        // The wheel opens on this province, city and district until the user picks another.
        picker.setSelectedItem("河南省", "郑州市", "金水区");
        //联动监听
        picker.setOnLinkageListener(new OnLinkageListener() {
            @Override
            public void onAddressPicked(Province province, City city, County county) {

                String sProvinceIn = province.getAreaName();
                String sCityIn = city.getAreaName();
                String sAreaIn = county.getAreaName();
                sCity=sCityIn.trim();
                sProvince=sProvinceIn.trim();
                sArea=sAreaIn.trim();
                release_address_tv.setText(sProvince + "-" + sCity + "-" + sAreaIn.trim());
                cityAddress=sProvince + "-" + sCity + "-" + sAreaIn.trim();
            }
        });





        // Added here so defProduct sits at index 0, which fillProductList relies on when it skips
        // that index.
        arrProduct.add(defProduct);
        lyProduct=(LinearLayout)findViewById(R.id.lyProduct);
        TextView btnAddProduct = (TextView) findViewById(R.id.btnAddProduct);
        btnAddProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap inflates a new row and gives it a generated view id. The id is stored
                // in the new Askbuyproduct so fillProductList can find this row's inputs later.
                final LinearLayout lynewProduct = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.release_ask_product, null, false);
                lynewProduct.setId(View.generateViewId());

                final Askbuyproduct product=new Askbuyproduct(lynewProduct.getId());
                arrProduct.add(product);

                Spinner s1 = (Spinner) lynewProduct.findViewById(R.id.release_product_s1);

                // Reuses the category adapter built by queryCategory, so every row offers the same
                // category list.
                s1.setAdapter(adapter);
                s1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Extra rows get their product name here on each selection, from the
                        // shared arrCategory at the chosen position.
                        product.setName(arrCategory[position]);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                View iv_delete=lynewProduct.findViewById(R.id.iv_delete);
                iv_delete.setVisibility(View.VISIBLE);
                iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes both the row view and its Askbuyproduct, so a deleted row is
                        // neither read nor submitted.
                        lyProduct.removeView(lynewProduct);
                        arrProduct.remove(product);

                    }
                });
                // Inserting at index 0 shows the newest row at the top, while arrProduct keeps tap
                // order, so screen order and submit order are reversed for extra rows.
                lyProduct.addView(lynewProduct,0);
            }
        });

    }




    /**
     * The address area hides the soft keyboard and opens the picker. The submit button checks
     * name, mobile, need, address and validity period in that order. The first empty one shows a
     * toast and breaks out of the switch, so no request is sent.
     */
    @OnClick({R.id.release_address_tv_ll, R.id.release_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.release_address_tv_ll:  //点击地址
                    InputMethodManager imm =  (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    if(imm.isActive()){
                        imm.hideSoftInputFromWindow(view.getWindowToken() , InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    selectAddress();
                break;

            case R.id.release_button:  //发起询购
                    String sName=release_name.getText().toString().trim();
                    if(TextUtils.isEmpty(sName)){
                        Toast.makeText(getApplicationContext(),"请填写采购人姓名",Toast.LENGTH_SHORT).show();
                        break;
                    }

                    String sPhone=release_phone.getText().toString().trim();
                    if(TextUtils.isEmpty(sPhone)){
                        Toast.makeText(getApplicationContext(),"请填写采购人手机号",Toast.LENGTH_SHORT).show();
                        break;
                    }
                    String sNeed=release_ask_need.getText().toString().trim();
                    if(TextUtils.isEmpty(sNeed)){
                        Toast.makeText(getApplicationContext(),"请填写求购需求",Toast.LENGTH_SHORT).show();
                        break;
                    }

                    // The address is checked through sCity because only the picker sets it; the
                    // delivery text view itself is not read.
                    if(TextUtils.isEmpty(sCity)){
                        Toast.makeText(getApplicationContext(),"请点击交货地址选择送货地址",Toast.LENGTH_SHORT).show();
                        break;
                    }

                    String sDetails=release_ask_yxq.getText().toString().trim();
                    if(TextUtils.isEmpty(sDetails)){
                        Toast.makeText(getApplicationContext(),"请您输入有效求购期",Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Must run before the request is built so each product reflects the text
                    // currently on screen.
                    fillProductList();
                    // The session guid and request type go in the query string; all other values
                    // are added as POST form fields.
                    String url = "https://m.shop.example/tools/Purchase.ashx?action=PurchaseSave&guid="+app.getGuid()+"&type="+askBuyType;
                    EntityRequest<JsonResult> entityRequest = new EntityRequest<>(url, RequestMethod.POST, JsonResult.class);
                    entityRequest.add("Contact",sName);
                    entityRequest.add("Mobile",sPhone);
                    entityRequest.add("Telphone",release_phone2.getText().toString().trim());
                    entityRequest.add("PurchaseTitle",sNeed);
                    entityRequest.add("Province",sProvince);
                    entityRequest.add("City",sCity);
                    entityRequest.add("Area",sArea);
                    entityRequest.add("ExpirationDay",sDetails);
                    entityRequest.add("InvoiceType",strBill);
                    entityRequest.add("SolveType",strGC);
                    entityRequest.add("AssureType",strInsurance);
                    entityRequest.add("ExpressName",strCost);
                    entityRequest.add("Summary",release_issue_details.getText().toString().trim());
                    // Every product adds the same nine keys again, so the server receives repeated
                    // keys in arrProduct order. With two products it gets two GoodsName values,
                    // the default row's first.
                    for ( Askbuyproduct product:arrProduct){
                        entityRequest.add("GoodsName", product.getName());
                        entityRequest.add("Unit", product.getUnit());
                        entityRequest.add("Quantity", product.getAmount());
                        entityRequest.add("Material", product.getCaizhi());
                        entityRequest.add("Specification", product.getGuige());
                        entityRequest.add("Standard", product.getBiaozhun());
                        entityRequest.add("DeliveryPlace", product.getJhd());
                        entityRequest.add("Technology", product.getScgy());
                        entityRequest.add("SingleWeight", product.getSingleWeight());
                    }
                    // A status of 1 returns RESULT_OK and closes the screen. A status of -1 shows
                    // the server message and logs out. Any other status only shows the message. If
                    // the transport result is not successful, nothing is shown.
                    request(1, entityRequest, new SimpleHttpListener<JsonResult>() {
                        @Override
                        public void onSucceed(int what, Result<JsonResult> t) {
                            super.onSucceed(what, t);
                            if (t.isSucceed()) {
                                if(t.getResult().getStatus()==1){
                                    Toast.makeText(context,"发起求购成功",Toast.LENGTH_SHORT).show();
                                    setResult(RESULT_OK, null);
                                    finish();
                                }else if( t.getResult().getStatus()==-1){
                                    Log.e("fhxx"," else if == -1"+t.getResult().getMsg());
                                    showToast(t.getResult().getMsg());
                                    doLoginOut();
                                }else{
                                    Log.e("fhxx"," else"+t.getResult().getMsg());
                                    showToast(t.getResult().getMsg());
                                }
                            }
                        }

                        @Override
                        public void onFailed(int what) {
                            super.onFailed(what);
                        }
                    });
                break;
            default:
                break;
        }
    }


    /**
     * Clears the session guid, account, user and HX chat credentials. It sets a result carrying
     * loginout=success, then opens LoginActivity without finishing this screen.
     */
    private void doLoginOut() {
        app.user=new User();
        app.setLogined(false);
        app.setGuid("");
        app.setAccount("");
        Intent intent=new Intent();
        intent.putExtra("loginout", "success");
        setResult(RESULT_OK, intent);
        app.setHXpw("");
        app.setHXName("");
        app.setHXOpen(false);

        Intent intent11 = new Intent(this, LoginActivity.class);
        startActivity(intent11);

    }

    /**
     * 选择地址
     */
    AddressPicker picker;

    /**
     * Opens the picker built in initViews; any exception is shown to the user as a stack-trace
     * toast.
     */
    public void onAddress2Picker(View view) {
        try {
            picker.show();
        } catch (Exception e) {
            showToast(LogUtils.toStackTraceString(e));
        }
    }
    String[] arrUnit;
    /**
     * Fetches the unit list for the current type, fills arrUnit, and binds it to spinnerUnit,
     * whose selection sets str2. Unlike queryCategory it does not check the response status or
     * show a toast on failure.
     */
    private void getUnit(){
        String url = "http://m.shop.example/tools/Purchase.ashx?action=PurchaseUnit";
        EntityRequest<UnitModle> entityRequest = new EntityRequest<>(url, RequestMethod.GET, UnitModle.class);
        entityRequest.add("type", askBuyType);

        request(1, entityRequest, new SimpleHttpListener<UnitModle>() {
            @Override
            public void onSucceed(int what, Result<UnitModle> t) {
                super.onSucceed(what, t);

                if (t.isSucceed()) {
                    // arrUnit keeps the server's order, so spinner position i maps to arrUnit[i].
                    // For example, three units give positions 0 to 2.
                    int size=t.getResult().getPurchaseUnit().size();
                    arrUnit=new String[size];
                    for (int i = 0; i < size; i++) {
                        arrUnit[i]=t.getResult().getPurchaseUnit().get(i).getUnit();
                    }
                    adapterUnit = new ArrayAdapter<>(context, R.layout.spinner_text,arrUnit);
                    adapterUnit.setDropDownViewResource(R.layout.spinner_text);
                    spinnerUnit.setAdapter(adapterUnit);
                    spinnerUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            str2=arrUnit[i];
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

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


    /**
     * Created in queryCategory and shared by the default category spinner and every added row.
     */
    ArrayAdapter<String> adapter=null;
    ArrayAdapter<String> adapterUnit=null;
    boolean isChecked =false;
    boolean isChecked2 =false;
    String [] arrCategory=null;
    /**
     * Fetches the product categories for the current type. A status of 1 fills arrCategory and
     * binds it to s1, whose selection sets str1. Any other status shows the server message, and a
     * transport failure shows a connection error.
     */
    private void queryCategory() {
        String url = "http://m.shop.example/tools/Purchase.ashx?action=PurchaseCategory&type="+askBuyType;
        EntityRequest<PurchaseCategoryResult> entityRequest = new EntityRequest<>(url, RequestMethod.GET, PurchaseCategoryResult.class);

        request(1, entityRequest, new SimpleHttpListener<PurchaseCategoryResult>() {
            @Override
            public void onSucceed(int what, Result<PurchaseCategoryResult> t) {
                if (t.isSucceed()) {
                    PurchaseCategoryResult adResult = t.getResult();
                    if (adResult.getStatus() == 1) {
                        // Keeps the server's order, so a spinner position indexes arrCategory
                        // directly in both the default and the added rows.
                        arrCategory= new String[adResult.getPurchaseCategory().size()];
                        for (int i = 0; i < adResult.getPurchaseCategory().size(); i++) {
                            arrCategory[i]=adResult.getPurchaseCategory().get(i).getCategoryName();
                        }
                        adapter = new ArrayAdapter<>(context, R.layout.spinner_text,arrCategory);
                             adapter.setDropDownViewResource(R.layout.spinner_text);
                             s1.setAdapter(adapter);
                             s1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                 @Override
                                 public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                     str1 = arrCategory[position];
                                 }

                                 @Override
                                 public void onNothingSelected(AdapterView<?> parent) {
                                 }
                        });

                    } else {
                        showToast("获取产品类别出错," + adResult.getMsg());
                    }
                } else {
                    showToast("获取产品类别出错！");
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                showToast("联网失败");
            }
        });

    }

    /**
     * Passes null because onAddress2Picker never reads its view argument.
     */
    private void selectAddress() {

        onAddress2Picker(null);
    }
    private void postAskbuy() {
        if(TextUtils.isEmpty(app.getGuid())) {
            showToast("请先登录！");
            return;
        }

    }

}
