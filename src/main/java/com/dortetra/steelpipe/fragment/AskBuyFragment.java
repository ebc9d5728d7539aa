/*
 * Shows a paged list of purchase requests from a remote endpoint, with a header that opens a
 * filter dialog for keyword, state and a cascading province, city and district choice. Each list
 * request is built from five applied filter fields plus the current page, and its rows are
 * appended to the adapter, so refresh and a new query clear the adapter and reset page to 1 first.
 * The dialog's spinners write draft selections that only the query button copies into the applied
 * filters. Tapping a row opens the detail screen, or the login screen when no guid is held.
 */
package com.dortetra.steelpipe.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.common.ui.CustomTitleBar;
import com.common.ui.customdialog.MenuDialog2;
import com.dortetra.steelpipe.MainActivity;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.home.AskBuyBillActivity;
import com.dortetra.steelpipe.activity.home.ReleaseAskbuyActivity;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.adapter.CustomAdapter;
import com.dortetra.steelpipe.base.BaseFragment;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.AskBuyInfo;
import com.dortetra.steelpipe.net.model.BaseInfo;
import com.dortetra.steelpipe.net.model.City;
import com.dortetra.steelpipe.net.model.District;
import com.dortetra.steelpipe.net.model.JsonResult;
import com.dortetra.steelpipe.net.model.Province;
import com.dortetra.steelpipe.util.DataTypeUtils;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Receives the list view's pull-to-refresh and load-more callbacks; it registers itself through
 * setSmoothListViewListener in initViews.
 */
public class AskBuyFragment extends BaseFragment implements SmoothListView.ISmoothListViewListener{

    /**
     * Set in onAttach and used for inflation, toasts, starting screens and reading the
     * application's guid.
     */
    MainActivity activity;
    SmoothListView smoothListView;
    private Spinner spinner4;
    private EditText editText;
    private TextView textsub;
    private TextView textclean;
    TextView textView;//查询框
    private Button button_query;


    private TextView askbuy_in;
    private TextView askbuy_end;
    private TextView askbuy_add;
    private TextView askbuy_sum;

    private AskBuyAdapter adapter;
    private TextView tv_query_place;
    private TextView tv_query_state;
    String tvAddress;

    /**
     * Applied filters sent with every list request; they start empty and change only when the
     * dialog's query button is pressed, so moving a spinner alone never changes the list.
     */
    String strKey = "";
    String strState = "";
    String strSf = "";
    String strCs = "";
    String strDq = "";//关键词，状态，省份，城市，区域

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a MainActivity; any other host throws
        // ClassCastException here.
        this.activity = (MainActivity) activity;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_find;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Both init methods call getView(), so they rely on the fragment's view already existing,
        // which holds by the time onActivityCreated runs.
        super.onActivityCreated(savedInstanceState);
        initTitle(getView());
        initViews();
    }

    private void initTitle(View view)
    {
        CustomTitleBar titleBar = (CustomTitleBar)view.findViewById(R.id.find_title);
        TypedValue typedValue = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int color = typedValue.data;
        titleBar.setBackgroundResource(R.color.orange);
        titleBar.setBackgroundColor(getResources().getColor(R.color.orange));
        TextView center = (TextView)LayoutInflater.from(activity).inflate(R.layout.title_c_textview, null);
        center.setText("求购信息");
        center.setTextColor(getResources().getColor(R.color.humming_bird));
        titleBar.setCenterView(center);
        TextView right = (TextView)LayoutInflater.from(activity).inflate(R.layout.title_rl_textview, null);
        right.setText("发布求购");
        right.setTextColor(getResources().getColor(R.color.white));
        titleBar.setRightView(right);
        // Only the right view reacts, opening the screen for publishing a purchase request; a left
        // click does nothing.
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
                startActivity(new Intent(activity, ReleaseAskbuyActivity.class));
            }
        });
    }

    private void initViews()
    {
        // The header holds the query trigger and the two labels showing the applied place and
        // state; as a list header it scrolls with the rows.
        View headerView=LayoutInflater.from(activity).inflate(R.layout.askbuy_header, null,
                false);
        textView = (TextView)headerView.findViewById(R.id.askbuy_query);
        tv_query_place = (TextView) headerView.findViewById(R.id.tv_query_place);
        tv_query_state = (TextView) headerView.findViewById(R.id.tv_query_state);

        adapter = new AskBuyAdapter();
        // The first page is requested before the list view is looked up; the response callback
        // that uses smoothListView runs later, after it is assigned a few lines below.
        page = 1;
        getNewsData();

        smoothListView = (SmoothListView) getView().findViewById(R.id.smooth_listView1);
        smoothListView.addHeaderView(headerView);
        smoothListView.setAdapter(adapter);
        // Load-more starts off and is switched on by a list response only when the current page is
        // not the last.
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHomeMenu();
            }
        });
    }

    /**
     * Sends four independent statistics requests with what codes 2 to 5 (the list and message
     * requests use 1); each fills one counter label and each network failure shows its own toast.
     */
    private void getCount()
    {
        EntityRequest<JsonResult> chooseRequest = new EntityRequest<>("http://m.pipetrade.example/tools/Other.ashx?action=PurchaseTodayStatistics&f=3", RequestMethod.GET, JsonResult.class);
        request(2, chooseRequest, new SimpleHttpListener<JsonResult>() {
            @Override
            public void onSucceed(int what, Result<JsonResult> t) {
                // The label changes only when the request succeeded and the body's status is 1;
                // otherwise it keeps its previous text.
                if (t.isSucceed())
                {
                    if (t.getResult().getStatus() == 1)
                    {
                        askbuy_add.setText(t.getResult().getResult());
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                activity.showToast("联网失败");
            }
        });

        EntityRequest<JsonResult> chooseRequest2 = new EntityRequest<>("http://m.pipetrade.example/tools/Other.ashx?action=PurchaseNotExpireStatistics&f=3", RequestMethod.GET, JsonResult.class);
        request(3, chooseRequest2, new SimpleHttpListener<JsonResult>() {
            @Override
            public void onSucceed(int what, Result<JsonResult> t) {
                if (t.isSucceed())
                {
                    if (t.getResult().getStatus() == 1)
                    {
                        askbuy_in.setText(t.getResult().getResult());
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                activity.showToast("联网失败");
            }
        });

        EntityRequest<JsonResult> chooseRequest3 = new EntityRequest<>("http://m.pipetrade.example/tools/Other.ashx?action=PurchaseReplyStatistics&f=3", RequestMethod.GET, JsonResult.class);
        request(4, chooseRequest3, new SimpleHttpListener<JsonResult>() {
            @Override
            public void onSucceed(int what, Result<JsonResult> t) {
                if (t.isSucceed())
                {
                    if (t.getResult().getStatus() == 1)
                    {
                        askbuy_end.setText(t.getResult().getResult());
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                activity.showToast("联网失败");
            }
        });

        EntityRequest<JsonResult> chooseRequest4 = new EntityRequest<>("http://m.pipetrade.example/tools/Other.ashx?action=PurchaseStatistics&f=3", RequestMethod.GET, JsonResult.class);
        request(5, chooseRequest4, new SimpleHttpListener<JsonResult>() {
            @Override
            public void onSucceed(int what, Result<JsonResult> t) {
                if (t.isSucceed())
                {
                    if (t.getResult().getStatus() == 1)
                    {
                        askbuy_sum.setText(t.getResult().getResult());
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                activity.showToast("联网失败");
            }
        });
    }

    private void getXZ()
    {
        // Posts the text of editText as field mc, with the user's guid in the query string; the
        // server's msg is toasted whether its status is 1 or not, and a network failure toasts an
        // error.
        String url = "https://m.pipetrade.example/tools/Purchase.ashx?action=PurchaseMessage&guid="+ activity.app.user.getGuid();
        EntityRequest<BaseInfo> request = new EntityRequest<BaseInfo>(url, RequestMethod.POST, BaseInfo.class);
        request.add("mc", editText.getText().toString());
        request(1, request, new SimpleHttpListener<BaseInfo>() {
            @Override
            public void onSucceed(int what, Result<BaseInfo> t) {
                if (t.isSucceed())
                {
                    BaseInfo userInfoEntity = t.getResult();
                    if (userInfoEntity.getStatus() == 1)
                    {
                        activity.showToast(userInfoEntity.getMsg());
                    }
                    else {
                        activity.showToast(userInfoEntity.getMsg());
                    }
                }
            }
            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                activity.showToast("联网失败");
            }
        });

    }
    /**
     * Used only for the one-second postDelayed calls in refresh and load-more; handleMessage adds
     * nothing to the default. A Handler built without a Looper binds to the looper of the thread
     * that constructs the fragment, so the posted runnables run there.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Builds the list URL from the five applied filters, each passed through DataTypeUtils.toUtf8
     * before concatenation, and sends page size 10 as ps and the current page as pn. On success it
     * stores the page count, enables load-more unless this page is the last, and appends the rows;
     * it never clears the adapter, so callers must clear it before asking for page 1.
     */
    private void getNewsData()
    {
        String url = "http://m.pipetrade.example/tools/Other.ashx?action=PurchaseList&key=" + DataTypeUtils.toUtf8(strKey) +
                "&state=" + DataTypeUtils.toUtf8(strState)+ "&sf=" + DataTypeUtils.toUtf8(strSf)+ "&cs=" + DataTypeUtils.toUtf8(strCs)+ "&dq=" + DataTypeUtils.toUtf8(strDq);
        Log.e("AskBuyActivity", url);
        EntityRequest<AskBuyInfo> request = new EntityRequest<AskBuyInfo>(url, RequestMethod.GET, AskBuyInfo.class);
        request.add("ps","10");
        request.add("pn",page);
        request(1, request, new SimpleHttpListener<AskBuyInfo>() {
            @Override
            public void onSucceed(int what, Result<AskBuyInfo> t) {
                if (t.isSucceed())
                {
                    AskBuyInfo shopRmItem = t.getResult();
                    // total_page drives both this check and onLoadMore's stop test; with a page
                    // count of 3, pages 1 and 2 leave load-more on and page 3 turns it off.
                    total_page = shopRmItem.getPageCount();

                    List<AskBuyInfo.PurchaseListBean> rows = shopRmItem.getPurchaseList();
                    if (page == total_page)
                    {
                        smoothListView.setLoadMoreEnable(false);
                    }
                    else
                        smoothListView.setLoadMoreEnable(true);
                    adapter.addData(rows);
                    adapter.notifyDataSetChanged();
                }
                else
                {
                    // Any unsuccessful result, not only an empty list, shows this "no requests in
                    // this area" toast.
                    activity.showToast("当前地区暂无求购信息");
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                activity.showToast("联网失败");
            }
        });
    }
    /**
     * The 1-based page last requested; set to 1 before every first-page request and incremented
     * only in onLoadMore.
     */
    private int page;
    private String getCurrentTime()
    {
        // Formats the current local time as month, day, hour and minute for the list's
        // last-refreshed label.
        return DateFormat.format("MM月dd日 HH:mm", new Date()).toString();
    }
    @Override
    public void onRefresh() {
        // The work runs one second later through mHandler; stopRefresh is called right after the
        // request is sent, not when its response arrives.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.clearData();
                page = 1;
                getNewsData();
                smoothListView.stopRefresh();
                smoothListView.setRefreshTime(getCurrentTime());

            }
        }, 1000);
    }
    /**
     * Page count from the latest list response; it is 0 until the first response arrives.
     */
    private int total_page;
    @Override
    public void onLoadMore() {
        // With total_page 3 and page 3 this shows the "no more data" toast; at page 2 it waits a
        // second, moves to page 3 and fetches, and that response then disables load-more.
        if (page == total_page)
        {
            activity.showToast("没有更多数据了");
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    page++;
                    getNewsData();
                    smoothListView.stopLoadMore();
                }
            }, 1000);
        }

    }
    /**
     * Builds a fresh dialog and inflates new content on every opening, so the spinners start from
     * their first entries, while the draft strings keep their last values until a spinner listener
     * overwrites them.
     */
    private void showHomeMenu() {
        menuDialog = new MenuDialog2(activity, null, 0, 0);
        menu = LayoutInflater.from(activity).inflate(R.layout.dialog_ask_query, null, false);
        //查询状态
        spinner4=(Spinner) menu.findViewById(R.id.s4);
        String[] mItems = getResources().getStringArray(R.array.languages);
        //数组适配器
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(activity,R.layout.spinner_text,mItems);
        adapter2.setDropDownViewResource(R.layout.spinner_text);
        spinner4.setAdapter(adapter2);
        spinner4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the same array resource the adapter was built from and stores the chosen
                // entry's text in Str4 by position, so both must use R.array.languages.
                String[] languages =getResources().getStringArray(R.array.languages);
                Str4 = languages[position];
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Fills the province spinner, whose listener rebuilds the city spinner, whose listener in
        // turn rebuilds the district spinner.
        initSpnProvince();
        button_query = (Button) menu.findViewById(R.id.dialog_ask_query_button);
        final EditText dialog_ask_ed = (EditText) ButterKnife.findById(menu, R.id.dialog_ask_ed);

        button_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvAddress = strProvince + "  " + strCity + "  " + strDistrict;
                // Copying the drafts here is the only place the applied filters change.
                strKey = dialog_ask_ed.getText().toString();
                strState = Str4;
                strSf = strProvince;
                strCs = strCity;
                strDq = strDistrict;

                // The place label shows the most specific non-empty choice: with a province and
                // city but no district it shows the city, and with nothing chosen it shows 全国.
                if(strDq!=null&&!TextUtils.isEmpty(strDq)){
                    tv_query_place.setText(strDq);
                }else if (strCs!=null&&!TextUtils.isEmpty(strCs)) {
                    tv_query_place.setText(strCs);
                }else if (strSf!=null&&!TextUtils.isEmpty(strSf)) {
                    tv_query_place.setText(strSf);
                }else{
                    tv_query_place.setText("全国");
                }

                // The state label is overwritten only for a non-empty state, so a null or empty
                // Str4 leaves the previous label in place.
                if(strState!=null&&!TextUtils.isEmpty(strState)){
                    tv_query_state.setText(strState);
                }

                menuDialog.dismiss();

                // Clearing and resetting page before fetching is required because getNewsData
                // appends; without it the filtered rows would follow the old ones.
                adapter.clearData();
                page = 1;
                getNewsData();
            }
        });
        menuDialog.setContentView(menu);
        menuDialog.show();
    }

    public static final String ADDRESS_TITLE = "您选择的地址是：";

    MenuDialog2 menuDialog;
    View menu;
    String Str4;

    private ArrayAdapter<String> arr_adapter;
    private List<String> data_list;

    /**
     * Fills spinner s1 with every Province parsed from R.xml.provinces; unlike cities and
     * districts, no placeholder is added, so position 0 is the first province in the file, and
     * choosing it clears all three draft names.
     */
    public void initSpnProvince() {
        Spinner s = (Spinner) menu.findViewById(R.id.s1);

        final ArrayList<Province> provinces = getProvincesInfo();

        ArrayAdapter<Province> adapter = new ArrayAdapter<Province>(activity, R.layout.spinner_text, provinces);

        s.setAdapter(adapter);

        s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // An ArrayAdapter's item id equals the position, so the city spinner is rebuilt
                // for a province id equal to this position, matched against each city's PID
                // attribute; position 2 loads cities whose PID is 2.
                initSpnCity((int) id);
                if (id == 0) {
                    strProvince = "";
                    strCity = "";
                    strDistrict = "";
                } else {
                    // Only the province name is set here; the city and district names keep their
                    // previous values until the rebuilt spinners' listeners change them.
                    strProvince = provinces.get((int) id).getName();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Rebuilds spinner s2 with a new adapter on each province choice: a placeholder city with id 0
     * at position 0, followed by the matching cities in file order.
     */
    public void initSpnCity(int provinceID) {
        Spinner s = (Spinner) menu.findViewById(R.id.s2);

        final ArrayList<City> cities = getCitiesInfo(provinceID);

        ArrayAdapter<City> adapter = new ArrayAdapter<City>(activity, R.layout.spinner_text, cities);

        s.setAdapter(adapter);

        s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // The district lookup uses the City object's own id, not its position; for the
                // placeholder that id is 0, so besides the district placeholder only districts
                // with CID 0 would be listed.
                int cityId = cities.get((int)id).getId();
                initSpnDistrict(cityId);
                // Position 0 is the placeholder, so it clears both the city and the district below
                // it.
                if (id == 0) {
                    strCity = "";
                    strDistrict = "";
                } else {
                    strCity = cities.get((int)id).getName();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Rebuilds spinner s3 on each city choice with a placeholder at position 0; choosing the
     * placeholder clears the district name, and any other entry stores its name.
     */
    public void initSpnDistrict(int cityId) {
        Spinner s = (Spinner) menu.findViewById(R.id.s3);

        final ArrayList<District> districts = getDistrictInfo(cityId);

        ArrayAdapter<District> adapter = new ArrayAdapter<District>(activity, R.layout.spinner_text, districts);

        s.setAdapter(adapter);

        s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                if (id == 0) {
                    strDistrict = "";
                } else {
                    strDistrict = districts.get((int)id).getName();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Steps the pull parser event by event over the provinces resource, adding one Province per
     * Province start tag from its ID and ProvinceName attributes. A parse or I/O error is printed
     * and the provinces read so far are returned. A missing or non-numeric ID throws
     * NumberFormatException, which this catch does not cover.
     */
    public ArrayList<Province> getProvincesInfo() {
        XmlResourceParser xrp = getResources().getXml(R.xml.provinces);

        ArrayList<Province> provinces = new ArrayList<Province>();

        try {
            while (xrp.getEventType() != XmlResourceParser.END_DOCUMENT) {
                if (xrp.getEventType() == XmlResourceParser.START_TAG) {
                    if (xrp.getName().equals("Province")) {
                        String id = xrp.getAttributeValue(null, "ID");
                        String name = xrp.getAttributeValue(null, "ProvinceName");
                        provinces.add(new Province(Integer.parseInt(id), name));
                    }
                }
                xrp.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
        xrp.close();

        return provinces;
    }

    /**
     * Scans the whole cities resource on every call and keeps only City tags whose PID equals
     * provinceId; the placeholder is added first, so index 0 is never a real city, and a province
     * with no match yields just the placeholder.
     */
    public ArrayList<City> getCitiesInfo(int provinceId) {
        XmlResourceParser xrp = getResources().getXml(R.xml.cities);

        ArrayList<City> cities = new ArrayList<City>();
        cities.add(new City(0, 0, "请选择地市", ""));

        try {
            while (xrp.getEventType() != XmlResourceParser.END_DOCUMENT) {
                if (xrp.getEventType() == XmlResourceParser.START_TAG) {
                    if (xrp.getName().equals("City")) {
                        String pid = xrp.getAttributeValue(null, "PID");
                        if (provinceId == Integer.parseInt(pid)) {
                            String id = xrp.getAttributeValue(null, "ID");
                            String zipCode = xrp.getAttributeValue(null, "ZipCode");
                            String name = xrp.getAttributeValue(null, "CityName");
                            cities.add(new City(Integer.parseInt(id), Integer.parseInt(pid), name, zipCode));
                        }
                    }
                }
                xrp.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
        xrp.close();

        return cities;
    }

    /**
     * Same scan over the districts resource, matching on CID; each District records the cityId
     * argument as its parent rather than reading a parent attribute from the tag.
     */
    public ArrayList<District> getDistrictInfo(int cityId) {
        XmlResourceParser xrp = getResources().getXml(R.xml.districts);

        ArrayList<District> districts = new ArrayList<District>();
        districts.add(new District(0, 0, "请选择区/县市"));

        try {
            while (xrp.getEventType() != XmlResourceParser.END_DOCUMENT) {
                if (xrp.getEventType() == XmlResourceParser.START_TAG) {
                    if (xrp.getName().equals("District")) {
                        String cid = xrp.getAttributeValue(null, "CID");
                        if (cityId == Integer.parseInt(cid)) {
                            String id = xrp.getAttributeValue(null, "ID");
                            String name = xrp.getAttributeValue(null, "DistrictName");
                            districts.add(new District(Integer.parseInt(id), cityId, name));
                        }
                    }
                }
                xrp.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
        xrp.close();

        return districts;
    }

    /**
     * Draft selections written by the spinner listeners, with an empty string meaning nothing
     * chosen; only the query button copies them into strSf, strCs and strDq.
     */
    String strProvince = "";
    String strCity = "";
    String strDistrict = "";

    /**
     * Binds each purchase row; rows are added by getNewsData's addData calls and removed only by
     * clearData.
     */
    class AskBuyAdapter extends CustomAdapter<AskBuyInfo.PurchaseListBean> implements AdapterView.OnItemClickListener{

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_ask_buy, parent, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            final ViewHolder holder = (ViewHolder) viewHolder;
            final AskBuyInfo.PurchaseListBean item = (AskBuyInfo.PurchaseListBean) getItem(position);
            // The title is parsed as HTML, so markup in the server text is rendered rather than
            // shown literally.
            holder.titel.setText(Html.fromHtml(item.getPurchaseTitle()));
            holder.replyCount.setText("已报价: "+item.getReplyCount()+" 家");
            holder.deliveryDay.setText("交货期: "+item.getDeliveryDay()+" 天");
            holder.endDay.setText("截止: "+item.getEndDay());
            holder.address.setText("收货地: "+item.getAddress());
            holder.addTime.setText("发布时间: " + item.getAddTime());
            holder.replyStatus.setText(item.getReplyStatus());
            // The listener is set again on every bind, replacing the one left by the row's
            // previous item, so a recycled row opens the item it now shows.
            holder.wholerl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks the application-level guid; when it is empty the login screen opens,
                    // otherwise the detail screen receives the row's id and reply status as the
                    // extras "id" and "status".
                    if (TextUtils.isEmpty(activity.app.getGuid())){
                        startActivity(new Intent(activity, LoginActivity.class));
                    } else {
                        Intent mIntent = new Intent(activity, AskBuyBillActivity.class);
                        mIntent.putExtra("id", item.getId());
                        mIntent.putExtra("status", item.getReplyStatus());
                        startActivity(mIntent);
                    }
                }
            });

        }

        /**
         * Left empty; row clicks are handled by the wholerl listener set in onBindViewHolder.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }

        /**
         * Looks up a row's views once per inflated row; addTime is bound to the
         * item_askbuy_startday view, and wholerl is the click target covering the whole row.
         */
        class ViewHolder extends CustomViewHolder {

            private TextView titel;
            private TextView replyCount;
            private TextView deliveryDay;
            private TextView endDay;
            private TextView address;
            private TextView addTime;
            private TextView replyStatus;
            private LinearLayout wholerl;

            public ViewHolder(View itemView) {
                super(itemView);
                titel = (TextView) itemView.findViewById(R.id.item_askbuy_title);
                endDay = (TextView) itemView.findViewById(R.id.item_askbuy_endday);
                address = (TextView) itemView.findViewById(R.id.item_askbuy_address);
                addTime = (TextView) itemView.findViewById(R.id.item_askbuy_startday);
                replyStatus = (TextView) itemView.findViewById(R.id.item_askbuy_state);
                replyCount = (TextView) itemView.findViewById(R.id.item_askbuy_replycount);
                deliveryDay = (TextView) itemView.findViewById(R.id.item_askbuy_deliveryday);
                wholerl = (LinearLayout) itemView.findViewById(R.id.wholerl);
            }
        }
    }
}
