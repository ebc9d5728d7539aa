/*
 * Shows a paged list of steel purchase requests for one category and lets the user filter it by
 * category and by province, city and district from a slide-in panel. A bottom grid dialog starts a
 * new request. The category code arrives as the SteelType extra and is kept in askyBuyType, which
 * feeds the advertisement query, the list query and the detail screen. getNewsData builds each
 * list request from shared fields: the search text, strProvince, strCity, strDistrict, strState
 * and page. The SmoothListView refresh and load-more callbacks change page before calling it.
 * Region spinners are filled from bundled XML resources and cascade: picking a province rebuilds
 * the cities, and picking a city rebuilds the districts.
 */
package com.dortetra.steelpipe.activity.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.WebViewActivity;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.adapter.CustomAdapter;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.PriceGQModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.ADResult;
import com.dortetra.steelpipe.net.model.AskBuyInfo;
import com.dortetra.steelpipe.net.model.City;
import com.dortetra.steelpipe.net.model.District;
import com.dortetra.steelpipe.net.model.Province;
import com.dortetra.steelpipe.util.DataTypeUtils;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.tencent.stat.StatService;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/***
 * 钢材求购界面
 */
public class AskBuyActivity extends BaseActivity implements SmoothListView.ISmoothListViewListener {
    /**
     * Grid items for the category dialog, one map per category with keys img and text; initData
     * rebuilds it each time the dialog opens.
     */
    private List<Map<String, Object>> dataList;
    private SimpleAdapter simpleAdapter;
    private GridView gridView;
    /**
     * Price entry id from getQGMessage, forwarded to the bill screen as tid; it stays 0 until that
     * request succeeds with status 1.
     */
    int tid;
    /**
     * Bound by ButterKnife.bind in initView, so it can only be used after setMyContentView has run
     * there.
     */
    @BindView(R.id.smooth_listView_askbuy)
    SmoothListView smoothListView;
    private AskBuyAdapter adapter;
    /**
     * page is the 1-based page last requested and total_page the page count from the latest list
     * response. askyBuyType is the category code (1 or 3 to 8) used by the queries, the type label
     * and the button highlight.
     */
    private int total_page, page = 1, askyBuyType = 1;
    private TextView askbuy_sum, askbuy_in, askbuy_end;
    TextView textView;
    private TextView tv_query_place, tv_query_state, textclean, textsub;
    private Button button_query, btn_fbqg;
    private EditText editText;
    private ImageView image_down, image_search;
    private Spinner spinner4;
    private LinearLayout ll_sf, ll_type;
    public static final String ADDRESS_TITLE = "您选择的地址是：";
    String tvAddress;
    /**
     * Preferential price of the first price entry as text, forwarded together with tid; it is null
     * until getQGMessage succeeds with status 1.
     */
    String moeny;
    private EditText et_search;
    private TextView tv_type;
    private TextView tv_sf;
    private TextView tv_search;
    ImageView iv_top_list_ad;
    /**
     * Bottom sheet built by dialog(); the grid item listener and image_down both dismiss this same
     * instance.
     */
    Dialog dialog;
    /**
     * Root of the filter panel, inflated afresh by showPopupWindow1. The spinner initialisers look
     * up their views inside it, so it must be set before initSpnProvince runs.
     */
    View menu;
    /**
     * Category buttons of the filter panel; showPopupWindow1 assigns them, and change() recolours
     * them, so change() needs them assigned first.
     */
    TextView tv_bc, tv_jc, tv_gc, tv_xc, tv_gj, tv_fl, tv_zm;
    private TextView askbuy_add;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Builds the title bar from three inflated views: a back view whose click calls the superclass
     * back handling, a centred title, and an empty right-hand label whose click does nothing.
     */
    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View backImg = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(backImg);

        TextView titleText = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        titleText.setText("求购");
        titleText.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(titleText);

        TextView titleRight = (TextView) LayoutInflater.from(this).inflate(R.layout.title_rl_textview, null);
        titleRight.setTextColor(getResources().getColor(R.color.humming_bird));
        titleRight.setText("");
        titleBar.setRightView(titleRight);

        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View view) {
              AskBuyActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View view) {

            }
        });
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int viewBgColor = typedValue.data;
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Fills dataList from two parallel arrays indexed together, so both must hold the same number
     * of entries in the same order. Grid position i later maps to a category code in the item
     * click listener.
     */
    void initData() {
        int[] icno = {R.drawable.qg_gc_pic, R.drawable.qg_bc_pic, R.drawable.qg_jc_pic, R.drawable.qg_xc_pic,
                R.drawable.gq_gj_pic, R.drawable.qg_fl_pic, R.drawable.qg_fm_pic};
        String[] name = {"求购管材", "求购板材", "求购建材", "求购型材", "求购管件", "求购法兰",
                "求购阀门"};
        dataList = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < icno.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("img", icno[i]);
            map.put("text", name[i]);
            dataList.add(map);
        }

    }
    /**
     * Starts page-time tracking under the same page name that onPause ends; the two names must
     * stay identical for the begin and end calls to pair up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.trackBeginPage(this, "钢材求购");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.trackEndPage(this, "钢材求购");

    }

    /**
     * Category code chosen in the release dialog, passed to ReleaseAskbuyActivity as
     * PurchaseCategory.
     */
    private int typeChoose;

    /**
     * Request code 201 is the one used when launching ReleaseAskbuyActivity. On RESULT_OK the
     * region and state filters are cleared and page one is reloaded. The query's key parameter is
     * read from et_search rather than from strKey, so any text still in the search box keeps being
     * applied.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 201 && resultCode == RESULT_OK) {
            page = 1;
            strKey = "";
            strState = "";
            strDistrict = "";
            strProvince = "";
            strCity = "";
            getNewsData();
        }
    }

    /**
     * Reads the SteelType extra (default 1) first, because the label below, the first list request
     * and the advertisement query all use askyBuyType.
     */
    @Override
    protected void initView(RelativeLayout rl_content) {
        setMyContentView(R.layout.activity_askbuy);
        ButterKnife.bind(this);
        askyBuyType = getIntent().getIntExtra("SteelType", 1);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_sf = (TextView) findViewById(R.id.tv_sf);

        image_search = (ImageView) findViewById(R.id.image_search);
        ll_type = (LinearLayout) findViewById(R.id.ll_type);
        ll_sf = (LinearLayout) findViewById(R.id.ll_sf);
        // Code 2 has no case here. It, like any other unknown code, leaves tv_type showing its
        // layout text while still being sent as the type filter.
        switch (askyBuyType) {
            case 1:
                tv_type.setText("管材");
                break;
            case 3:
                tv_type.setText("板材");
                break;
            case 4:
                tv_type.setText("建材");
                break;
            case 5:
                tv_type.setText("型材");
                break;
            case 6:
                tv_type.setText("管件");
                break;
            case 7:
                tv_type.setText("法兰");
                break;
            case 8:
                tv_type.setText("阀门");
                break;
        }
        getNewsData();
        initViews();
    }


    /**
     * Wires the search icon to a delayed refresh, the type bar to the slide-in filter panel, the
     * list to its adapter and refresh callbacks, and the release button to the category dialog. It
     * also starts the advertisement and price requests.
     */
    private void initViews() {
        image_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Searching goes through onRefresh, so after the one-second delay the current rows
                // are cleared and page one is fetched with the typed key.
                onRefresh();
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupWindow1();
                // change() reads tv_gc to tv_zm, which showPopupWindow1 has just assigned, so this
                // call has to stay after it.
                change();

            }
        });
        // The header layout supplies the ad image and the query labels; the ad image starts hidden
        // and stays hidden unless queryAD finds an advertisement.
        View headView = LayoutInflater.from(this).inflate(R.layout.askbuy_header, null, false);
        iv_top_list_ad = (ImageView) headView.findViewById(R.id.iv_top_list_ad);
        iv_top_list_ad.setVisibility(View.GONE);
        textView = (TextView) headView.findViewById(R.id.askbuy_query);
        tv_query_place = (TextView) headView.findViewById(R.id.tv_query_place);
        tv_query_state = (TextView) headView.findViewById(R.id.tv_query_state);
        btn_fbqg = (Button)findViewById(R.id.btn_fbqg);
        adapter = new AskBuyAdapter();
        queryAD();
        getQGMessage();
        smoothListView.setAdapter(adapter);
        // Load-more starts off; getNewsData switches it on or off after every successful page,
        // depending on whether more pages remain.
        smoothListView.setLoadMoreEnable(false);
        // Pull-to-refresh and load-more come back to this activity's onRefresh and onLoadMore.
        smoothListView.setSmoothListViewListener(this);
        // Each click inflates a new dialog layout and a new adapter, so no grid state is kept
        // between openings.
        btn_fbqg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = LayoutInflater.from(AskBuyActivity.this).inflate(R.layout.dialog_gridview,null);
                dialog(AskBuyActivity.this,view);
                gridView = (GridView) view.findViewById(R.id.gridview);
                image_down = (ImageView) view.findViewById(R.id.image_down);
                image_down.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                initData();
                String[] from = {"img", "text"};
                //创建适配器
                simpleAdapter = new SimpleAdapter(AskBuyActivity.this, dataList,
                        R.layout.item_askbuy_gridview, from, new int[]{R.id.img, R.id.text});
                gridView.setAdapter(simpleAdapter);

                //对gridview添加点击事件
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        //按点击位置确定求购类别
                        switch (position){
                            // Positions 0 to 6 map to codes 1, 3, 4, 5, 6, 7 and 8, matching the
                            // labels in initView; code 2 is skipped. For example, position 1
                            // (boards) yields code 3.
                            case 0:
                                typeChoose = 1;
                                break;
                            case 1:
                                typeChoose = 3;
                                break;
                            case 2:
                                typeChoose = 4;
                                break;
                            case 3:
                                typeChoose = 5;
                                break;
                            case 4:
                                typeChoose = 6;
                                break;
                            case 5:
                                typeChoose = 7;
                                break;
                            case 6:
                                typeChoose = 8;
                                break;
                        }
                        dialog.dismiss();
                        Intent intentRelease = new Intent(AskBuyActivity.this, ReleaseAskbuyActivity.class);
                        intentRelease.putExtra("PurchaseCategory", typeChoose);
                        // Request code 201 ties the result back to onActivityResult, which resets
                        // the filters and reloads the list after a successful release.
                        startActivityForResult(intentRelease, 201);
                    }
                });
            }
        });
    }

    // 获取发布求购的价格信息
    public void getQGMessage() {
        // Only the first entry of the price list is read, and its tid and preferential price are
        // kept for the detail screen. When the status is not 1, both fields keep their previous
        // values; an unsuccessful response only shows a toast.
        String QGMessageUrl = "http://m.pipetrade.example/tools/Purchase.ashx?action=PurchasePrice";
        final EntityRequest<PriceGQModel> priceRequest = new EntityRequest<PriceGQModel>(QGMessageUrl, RequestMethod.GET, PriceGQModel.class);
        request(1, priceRequest, new SimpleHttpListener<PriceGQModel>() {
            @Override
            public void onSucceed(int what, Result<PriceGQModel> response) {
                super.onSucceed(what, response);
                if (response.isSucceed()) {
                    if (response.getResult().getStatus() == 1) {
                        tid = response.getResult().getPriceList().get(0).getTid();
                        moeny =""+ response.getResult().getPriceList().get(0).getPreferentialPrice();
                    }
                } else {
                    showToast("网路错误");
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    //请求top-page广告
    private void queryAD() {
        // acid is fixed at 15, and type is the category in effect at the time of the call. Later
        // category changes in the filter panel do not re-query the advertisement.
        final String top_url = "http://m.pipetrade.example/tools/AD.ashx?acid=" + 15 + "&type=" + askyBuyType;
        final EntityRequest<ADResult> entityRequest_Top = new EntityRequest<ADResult>(top_url, RequestMethod.GET, ADResult.class);
        request(8, entityRequest_Top, new SimpleHttpListener<ADResult>() {
            @Override
            public void onSucceed(int what, Result<ADResult> response) {
                if (response.isSucceed()) {
                    final ADResult adResult = response.getResult();
                    if (adResult.getStatus() == 1) {
                        // Only the first advertisement is shown. A click handler is attached only
                        // when its link is non-empty, and it opens the link in WebViewActivity
                        // with the ad name as title. A status other than 1 or an empty list hides
                        // the image, while an unsuccessful response leaves it as it was.
                        if (adResult.getAdList() != null && adResult.getAdList().size() > 0) {
                            iv_top_list_ad.setVisibility(View.VISIBLE);
                            app.imageManager.loadUrlImage(adResult.getAdList().get(0).getImgUrl(), iv_top_list_ad);
                            if (!DataTypeUtils.isNullOrEmpty(adResult.getAdList().get(0).getLinkUrl())) {
                                iv_top_list_ad.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(context, WebViewActivity.class);
                                        intent.putExtra("url", adResult.getAdList().get(0).getLinkUrl());
                                        intent.putExtra("title", adResult.getAdList().get(0).getAdName());
                                        startActivity(intent);
                                    }
                                });
                            }
                        } else {
                            iv_top_list_ad.setVisibility(View.GONE);
                        }
                    } else {
                        iv_top_list_ad.setVisibility(View.GONE);
                    }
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
     * Builds one page request from the shared filter fields. It sends the key, a state code,
     * region names as sf, cs and dq (empty meaning no filter), the category, page size 10 and page
     * number pn.
     */
    private void getNewsData() {
        String strrestate = "";
        // The state text maps to a code: 进行中 gives 1 and 已截至 gives 0. Anything else, including the
        // empty default, sends an empty state.
        if (strState.equals("进行中")) {
            strrestate = "1";
        } else if (strState.equals("已截至")) {
            strrestate = "0";
        }
        Log.e("fhxx", "strSF" + strProvince);

        String NewsUrl = "http://m.pipetrade.example/tools/Other.ashx?action=PurchaseList";
        final EntityRequest<AskBuyInfo> entityRequest = new EntityRequest<AskBuyInfo>(NewsUrl, RequestMethod.GET, AskBuyInfo.class);
        // et_search is read when the request is built, so refreshes and load-more also send text
        // that was typed without pressing search.
        entityRequest.add("key", et_search.getText().toString());
        entityRequest.add("state", strrestate);
        entityRequest.add("sf", strProvince);
        entityRequest.add("cs", strCity);
        entityRequest.add("dq", strDistrict);
        entityRequest.add("type", askyBuyType);
        entityRequest.add("ps", "10");
        entityRequest.add("pn", page);
        request(1, entityRequest, new SimpleHttpListener<AskBuyInfo>() {
            @Override
            public void onSucceed(int what, Result<AskBuyInfo> response) {
                if (response.isSucceed()) {
                    AskBuyInfo shopRmItem = response.getResult();
                    total_page = shopRmItem.getPageCount();
                    List<AskBuyInfo.PurchaseListBean> rows = shopRmItem.getPurchaseList();
                    // Load-more is disabled once the requested page equals the page count. For
                    // example, page 2 of 3 enables it, while page 3 of 3 disables it.
                    if (page == total_page) {
                        smoothListView.setLoadMoreEnable(false);
                    } else {
                        smoothListView.setLoadMoreEnable(true);
                    }
                    // Page one replaces the adapter's rows and later pages are appended, so clear,
                    // add and notify must run in this order to keep the list in page order.
                    if (page == 1) {
                        adapter.clearData();
                    }
                    adapter.addData(rows);
                    adapter.notifyDataSetChanged();

                } else {
                    showToast("当前地区暂无求购信息");
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                // Moving page back after a failed load-more lets the next load-more ask for the
                // same page again; a failed first page stays at 1.
                if (page > 1) {
                    page--;
                }
                showToast("联网失败");
            }
        });
    }

    /**
     * Formats the current local time as month, day, hour and minute for the refresh header.
     */
    private String getCurrentTime() {
        CharSequence sysTimeStr = DateFormat.format("MM月dd日 HH:mm", new Date());
        return sysTimeStr.toString();
    }
    /**
     * Handler with no message handling, used only for postDelayed. It is created in a field
     * initialiser, so it is bound to the looper of the thread that constructs the activity, which
     * is the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Current region and state filters. Empty strings mean no filter and are sent as-is by
     * getNewsData. They survive between panel openings and are used to restore the spinner
     * selections by name.
     */
    String strProvince = "";
    String strCity = "";
    String strDistrict = "";
    String strKey = "";
    String strState = "";
    /**
     * Waits one second, then clears the rows, resets to page one and issues the request. The
     * refresh indicator is stopped in the same runnable, right after the request is issued, rather
     * than when the response arrives.
     */
    @Override
    public void onRefresh() {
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
     * At the last page it only shows a toast. Otherwise, after one second, it advances page and
     * fetches that page; if the fetch fails, getNewsData's failure handler moves page back.
     */
    @Override
    public void onLoadMore() {
        if (page == total_page) {
           showToast("没有更多数据了");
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
     * Binds purchase rows held by CustomAdapter; getNewsData replaces or appends those rows
     * through clearData and addData.
     */
    class AskBuyAdapter extends CustomAdapter<AskBuyInfo.PurchaseListBean> implements AdapterView.OnItemClickListener {

        @Override
        public CustomAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(AskBuyActivity.this).inflate(R.layout.item_ask_buy, parent, false));
        }

        @Override
        public void onBindViewHolder(CustomAdapter.CustomViewHolder baseViewHolder, int position) {

            final ViewHolder holder = (ViewHolder) baseViewHolder;
            final AskBuyInfo.PurchaseListBean item = (AskBuyInfo.PurchaseListBean) getItem(position);
            // The title goes through Html.fromHtml, so markup in it is rendered rather than shown
            // as text.
            holder.titel.setText(Html.fromHtml(item.getPurchaseTitle()));
            holder.endDay.setText("截止: " + item.getEndDay());
            holder.address.setText("收货地: " + item.getAddress());
            holder.addTime.setText("发布时间: " + item.getAddTime());
            holder.replyStatus.setText(item.getReplyStatus());
            holder.tv_contrastive.setText("比价中:"+ item.getContrastiveNumber()+"家");
            // The click handler is set again on every bind, so a recycled holder always opens the
            // item it currently shows. Without a guid in app the user is sent to the login screen.
            // Otherwise the detail screen receives the item id and status, plus the category and
            // the tid and moeny values from getQGMessage.
            holder.wholerl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(app.getGuid())){
                        startActivity( new Intent(AskBuyActivity.this,LoginActivity.class));
                    }else {
                        Intent intent = new Intent(AskBuyActivity.this, AskBuyBillActivity.class);
                        intent.putExtra("id", item.getId());
                        intent.putExtra("status", item.getReplyStatus());
                        intent.putExtra("SteelType", askyBuyType);
                        intent.putExtra("tid", tid);
                        intent.putExtra("moeny", moeny);
                        startActivity( intent);
                    }

                }
            });


        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        }

        /**
         * Looks up the row's views once per inflated row, so binding does not search the layout
         * again.
         */
        class ViewHolder extends CustomAdapter.CustomViewHolder {

            private TextView titel;
            private TextView endDay;
            private TextView address;
            private TextView addTime;
            private LinearLayout wholerl;
            private TextView replyStatus;
            private TextView tv_contrastive;

            public ViewHolder(View itemView) {
                super(itemView);
                titel = (TextView) itemView.findViewById(R.id.item_askbuy_title);
                endDay = (TextView) itemView.findViewById(R.id.item_askbuy_endday);
                address = (TextView) itemView.findViewById(R.id.item_askbuy_address);
                addTime = (TextView) itemView.findViewById(R.id.item_askbuy_startday);
                replyStatus = (TextView) itemView.findViewById(R.id.item_askbuy_state);
                tv_contrastive =  (TextView) itemView.findViewById(R.id.tv_contrastive);
                wholerl = (LinearLayout) itemView.findViewById(R.id.wholerl);
            }
        }
    }

    Spinner spnProvince;
    Spinner spnCity;
    Spinner spnDistrict;


    /**
     * Fills the province spinner inside the current menu from the provinces XML, then restores the
     * earlier choice by matching strProvince against the names.
     */
    public void initSpnProvince() {
        spnProvince = (Spinner) menu.findViewById(R.id.s1);
        final ArrayList<Province> provinces = getProvincesInfo();
        final ArrayAdapter<Province> adapterProvince = new ArrayAdapter<Province>(this, R.layout.spinner_text, provinces);
        spnProvince.setAdapter(adapterProvince);
        spnProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
               // ArrayAdapter reports an item's position as its id, so provinceId is the spinner
               // position; for example, selecting the fourth entry asks getCitiesInfo for cities
               // whose PID is 3. initSpnCity must run before spnCity is used below, because on the
               // first selection it is what assigns spnCity.
               int provinceId = (int) id;
                initSpnCity(provinceId);
                // Position 0 is treated as no province. All three region filters are cleared, and
                // both the city spinner and the province label are hidden.
                if (id == 0) {
                    strProvince = "";
                    strCity = "";
                    strDistrict = "";
                    spnCity.setVisibility(View.GONE);
                    ll_sf.setVisibility(View.GONE);
                } else {
                    // Indexing provinces by id works because id equals the position in this same
                    // list. The list query sends the name, not the numeric ID, as sf.
                    strProvince = provinces.get((int) id).getName();
                    tv_sf.setText(strProvince);
                    ll_sf.setVisibility(View.VISIBLE);
                    spnCity.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Reselects the stored province by name, so a reopened panel starts from the previous
        // province. An empty name skips the search and keeps the first entry selected.
        if (strProvince != null && !TextUtils.isEmpty(strProvince)) {
            for (int i = 0; i < provinces.size(); i++) {
                if (provinces.get(i).getName().equals(strProvince)) {
                    spnProvince.setSelection(i, false);
                    break;
                }
            }
        }


    }

    /**
     * Rebuilds the city spinner for a province each time a province is selected; entry 0 is the
     * placeholder that getCitiesInfo adds.
     */
    public void initSpnCity(int provinceId) {
        spnCity = (Spinner) menu.findViewById(R.id.s2);
        final ArrayList<City> cities = getCitiesInfo(provinceId);
        final ArrayAdapter<City> adapterCity = new ArrayAdapter<City>(this, R.layout.spinner_text, cities);
        spnCity.setAdapter(adapterCity);
        spnCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Unlike the province case, districts are looked up with the city's ID from the
                // XML rather than its position. The placeholder has ID 0, so selecting it loads
                // only districts whose CID is 0. initSpnDistrict assigns spnDistrict, so it must
                // run before the visibility calls.
                int cityId = cities.get((int) id).getId();
                initSpnDistrict(cityId);
                // Choosing the placeholder clears the city and district filters and hides the
                // district spinner.
                if (id == 0) {
                    strCity = "";
                    strDistrict = "";
                    spnDistrict.setVisibility(View.GONE);
                } else {
                    strCity = cities.get((int) id).getName();
                    spnDistrict.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Reselects the stored city by name within the new list; when there is no match, or
        // strCity is empty, the placeholder stays selected.
        if (strCity != null && !TextUtils.isEmpty(strCity)) {

            for (int i = 0; i < cities.size(); i++) {

                if (cities.get(i).getName().equals(strCity)) {
                    spnCity.setSelection(i, false);
                    break;
                }
            }
        }
    }

    /**
     * Rebuilds the district spinner for a city. Its listener only updates strDistrict, and the
     * placeholder at position 0 clears it.
     */
    public void initSpnDistrict(int cityId) {
        spnDistrict = (Spinner) menu.findViewById(R.id.s3);
        final ArrayList<District> districts = getDistrictInfo(cityId);
        final ArrayAdapter<District> adapterDistrict = new ArrayAdapter<District>(this, R.layout.spinner_text, districts);
        spnDistrict.setAdapter(adapterDistrict);
        spnDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (id == 0) {
                    strDistrict = "";
                } else {
                    strDistrict = districts.get((int) id).getName();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Reselects the stored district by name when it appears in the new list; otherwise the
        // placeholder stays selected.
        if (strDistrict != null && !TextUtils.isEmpty(strDistrict)) {

            for (int i = 0; i < districts.size(); i++) {

                if (districts.get(i).getName().equals(strDistrict)) {
                    spnDistrict.setSelection(i, false);
                    break;
                }
            }
        }

    }

    /**
     * Streams through the provinces XML resource and creates a Province from the ID and
     * ProvinceName attributes of each Province start tag. No placeholder is added, so the first
     * entry in the file takes position 0, which the spinner listener treats as no province. Parser
     * and I/O errors are printed, the entries read so far are returned, and the parser is closed
     * in both cases.
     */
    public ArrayList<Province> getProvincesInfo() {
        XmlResourceParser xrp = getResources().getXml(R.xml.provinces);
        ArrayList<Province> data = new ArrayList<Province>();
        try {
            int eventType = xrp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (xrp.getName().equals("Province")) {
                        String id = xrp.getAttributeValue(null, "ID");
                        String cName = xrp.getAttributeValue(null, "ProvinceName");
                        data.add(new Province(Integer.parseInt(id), cName));
                    }
                }
                eventType = xrp.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        xrp.close();
        return data;
    }

    /**
     * Scans the whole cities resource on every call, keeping only City tags whose PID equals
     * provinceId, after a placeholder at position 0 with ID 0. A provinceId that matches no PID
     * yields a list holding just the placeholder.
     */
    public ArrayList<City> getCitiesInfo(int provinceId) {
        XmlResourceParser xrp = getResources().getXml(R.xml.cities);
        ArrayList<City> data = new ArrayList<City>();
        data.add(new City(0, 0, "请选择地市", ""));
        try {
            int eventType = xrp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (xrp.getName().equals("City")) {
                        String pid = xrp.getAttributeValue(null, "PID");
                        if (provinceId == Integer.parseInt(pid)) {
                            String id = xrp.getAttributeValue(null, "ID");
                            String zipCode = xrp.getAttributeValue(null, "ZipCode");
                            String cName = xrp.getAttributeValue(null, "CityName");
                            data.add(new City(Integer.parseInt(id), Integer.parseInt(pid), cName, zipCode));
                        }
                    }
                }
                eventType = xrp.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        xrp.close();
        return data;
    }

    /**
     * Runs the same scan as getCitiesInfo over the districts resource, matching the CID attribute
     * against cityId and storing cityId as each district's parent.
     */
    public ArrayList<District> getDistrictInfo(int cityId) {
        XmlResourceParser xrp = getResources().getXml(R.xml.districts);
        ArrayList<District> data = new ArrayList<District>();
        data.add(new District(0, 0, "请选择区/县市"));
        try {
            int eventType = xrp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (xrp.getName().equals("District")) {
                        String cid = xrp.getAttributeValue(null, "CID");
                        if (cityId == Integer.parseInt(cid)) {
                            String id = xrp.getAttributeValue(null, "ID");
                            String cName = xrp.getAttributeValue(null, "DistrictName");
                            data.add(new District(Integer.parseInt(id), cityId, cName));
                        }
                    }
                }
                eventType = xrp.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        xrp.close();
        return data;
    }

    /**
     * Creates the bottom sheet with the given view, stores it in the dialog field and shows it at
     * the bottom of the screen. The width is changed after show(), starting from the window's
     * current attributes, to the full display width so the sheet spans the screen.
     */
    public void dialog(Context context,View view){
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle1);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
        dialog.show();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth());    //宽度设置为屏幕
        dialog.getWindow().setAttributes(p);
    }

    /**
     * Display width in pixels from getSize; used to size the filter panel.
     */
    public int getScreenWidth() {
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        int width = point.x;//得到宽度
        return width;
    }
    /**
     * Display height in pixels from getSize; the filter panel uses it as its full height.
     */
    public int getScreenHeight() {
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        int height = point.y;//得到高度
        return height;
    }
    /**
     * Inflates a new filter panel each time and assigns menu before initSpnProvince, which reads
     * it. The panel is three quarters of the screen width and the full screen height, for example
     * 810 by 1920 on a 1080 by 1920 display. It appears at the right edge of rl_all and, being
     * focusable, takes input while open.
     */
    private void showPopupWindow1() {
        //设置contentView
        Context mContext = this;
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
        menu = layoutInflater.inflate(R.layout.dialog_ask_search, null);

        final PopupWindow popupWindow = new PopupWindow(menu, getScreenWidth()  * 3/4, getScreenHeight() );
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x55000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.showAtLocation((View) findViewById(R.id.rl_all),
                Gravity.RIGHT, 0, 0);//设置位置
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // Region spinners are built after the panel is shown and restore the stored province, city
        // and district names.
        initSpnProvince();
        menu.findViewById(R.id.tv_finish).setOnClickListener(new  View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //按钮设置及回调
                popupWindow.dismiss();
                // Applies the current filters and reloads from the first page.
                page = 1;
                getNewsData();
            }
        });
        // Resets the category to code 1 and clears the region filters without reloading; the list
        // only changes after tv_finish. The reset runs only once spnDistrict has been assigned by
        // a city selection, because it hides spnCity and spnDistrict.
        menu.findViewById(R.id.tv_again).setOnClickListener(new  View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //按钮设置及回调
                if (spnDistrict != null){
                    ll_type.setVisibility(View.VISIBLE);
                    askyBuyType = 1;
                    tv_type.setText("管材");
                    change();
                    strProvince = "";
                    strCity = "";
                    strDistrict = "";
                    spnCity.setVisibility(View.GONE);
                    spnDistrict.setVisibility(View.GONE);
                    ll_sf.setVisibility(View.GONE);
                }
            }
        });
        // Each category button sets askyBuyType, shows the type bar, updates its label and
        // re-highlights through change(); the list is not reloaded until tv_finish.
        tv_gc = (TextView) menu.findViewById(R.id.tv_gc);
        tv_jc = (TextView) menu.findViewById(R.id.tv_jc);
        tv_bc = (TextView) menu.findViewById(R.id.tv_bc);
        tv_xc = (TextView) menu.findViewById(R.id.tv_xc);
        tv_gj = (TextView) menu.findViewById(R.id.tv_gj);
        tv_fl = (TextView) menu.findViewById(R.id.tv_fl);
        tv_zm = (TextView) menu.findViewById(R.id.tv_zm);
        tv_gc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_type.setVisibility(View.VISIBLE);
                askyBuyType = 1;
                tv_type.setText("管材");
                change();
            }
        });
        tv_jc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                askyBuyType = 4;
                tv_type.setText("建材");
                ll_type.setVisibility(View.VISIBLE);
                change();
            }
        });
        tv_bc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                askyBuyType = 3;
                tv_type.setText("板材");
                ll_type.setVisibility(View.VISIBLE);
                change();
            }
        });
        tv_xc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                askyBuyType = 5;
                tv_type.setText("型材");
                ll_type.setVisibility(View.VISIBLE);
                change();
            }
        });
        tv_gj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                askyBuyType = 6;
                tv_type.setText("管件");
                ll_type.setVisibility(View.VISIBLE);
                change();
            }
        });
        tv_fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                askyBuyType = 7;
                tv_type.setText("法兰");
                ll_type.setVisibility(View.VISIBLE);
                change();
            }
        });
        tv_zm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                askyBuyType = 8;
                tv_type.setText("阀门");
                ll_type.setVisibility(View.VISIBLE);
                change();
            }
        });
        // Highlights the button for the category already in effect when the panel opens.
        change();
    }
    /**
     * Gives the button for askyBuyType the checked background and highlight colour, and resets the
     * other six to the plain background and black text. Codes map 1 to tv_gc, 3 to tv_bc, 4 to
     * tv_jc, 5 to tv_xc, 6 to tv_gj, 7 to tv_fl and 8 to tv_zm; any other code leaves every button
     * unchanged.
     */
    private void change(){
        switch (askyBuyType){
            case 1:
                tv_gc.setTextColor(getResources().getColor(R.color.colorPrimaryDark_d));
                tv_gc.setBackgroundResource(R.drawable.check_button);
                tv_jc.setBackgroundResource(R.drawable.btn_bg_shape);
                tv_bc.setBackgroundResource(R.drawable.btn_bg_shape);
                tv_xc.setBackgroundResource(R.drawable.btn_bg_shape);
                tv_gj.setBackgroundResource(R.drawable.btn_bg_shape);
                tv_fl.setBackgroundResource(R.drawable.btn_bg_shape);
                tv_zm.setBackgroundResource(R.drawable.btn_bg_shape);
                tv_jc.setTextColor(getResources().getColor(R.color.black));
                tv_bc.setTextColor(getResources().getColor(R.color.black));
                tv_xc.setTextColor(getResources().getColor(R.color.black));
                tv_gj.setTextColor(getResources().getColor(R.color.black));
                tv_fl.setTextColor(getResources().getColor(R.color.black));
                tv_zm.setTextColor(getResources().getColor(R.color.black));
                break;
            case 3:
                tv_bc.setBackgroundResource(R.drawable.check_button);
                tv_jc.setBackgroundResource(R.drawable.btn_bg_shape);
                tv_gc.setBackgroundResource(R.drawable.btn_bg_shape);
                tv_xc.setBackgroundResource(R.drawable.btn_bg_shape);
                tv_gj.setBackgroundResource(R.drawable.btn_bg_shape);
                tv_fl.setBackgroundResource(R.drawable.btn_bg_shape);
                tv_zm.setBackgroundResource(R.drawable.btn_bg_shape);
                tv_bc.setTextColor(getResources().getColor(R.color.colorPrimaryDark_d));
                tv_gc.setTextColor(getResources().getColor(R.color.black));
                tv_jc.setTextColor(getResources().getColor(R.color.black));
                tv_xc.setTextColor(getResources().getColor(R.color.black));
                tv_gj.setTextColor(getResources().getColor(R.color.black));
                tv_fl.setTextColor(getResources().getColor(R.color.black));
                tv_zm.setTextColor(getResources().getColor(R.color.black));
                break;
            case 4:
                tv_jc.setBackgroundResource(R.drawable.check_button);
                tv_gc.setBackgroundResource(R.drawable.btn_bg_shape);
                tv_bc.setBackgroundResource(R.drawable.btn_bg_shape);
                tv_xc.setBackgroundResource(R.drawable.btn_bg_shape);
                tv_gj.setBackgroundResource(R.drawable.btn_bg_shape);
                tv_fl.setBackgroundResource(R.drawable.btn_bg_shape);
                tv_zm.setBackgroundResource(R.drawable.btn_bg_shape);
                tv_jc.setTextColor(getResources().getColor(R.color.colorPrimaryDark_d));
                tv_gc.setTextColor(getResources().getColor(R.color.black));
                tv_bc.setTextColor(getResources().getColor(R.color.black));
                tv_xc.setTextColor(getResources().getColor(R.color.black));
                tv_gj.setTextColor(getResources().getColor(R.color.black));
                tv_fl.setTextColor(getResources().getColor(R.color.black));
                tv_zm.setTextColor(getResources().getColor(R.color.black));
                break;
            case 5:
                tv_xc.setBackgroundResource(R.drawable.check_button);
                tv_jc.setBackgroundResource(R.drawable.btn_bg_shape);
                tv_bc.setBackgroundResource(R.drawable.btn_bg_shape);
                tv_gc.setBackgroundResource(R.drawable.btn_bg_shape);
                tv_gj.setBackgroundResource(R.drawable.btn_bg_shape);
                tv_fl.setBackgroundResource(R.drawable.btn_bg_shape);
                tv_zm.setBackgroundResource(R.drawable.btn_bg_shape);
                tv_xc.setTextColor(getResources().getColor(R.color.colorPrimaryDark_d));
                tv_gc.setTextColor(getResources().getColor(R.color.black));
                tv_jc.setTextColor(getResources().getColor(R.color.black));
                tv_bc.setTextColor(getResources().getColor(R.color.black));
                tv_gj.setTextColor(getResources().getColor(R.color.black));
                tv_fl.setTextColor(getResources().getColor(R.color.black));
                tv_zm.setTextColor(getResources().getColor(R.color.black));
                break;
            case 6:
                tv_gj.setBackgroundResource(R.drawable.check_button);
                tv_jc.setBackgroundResource(R.drawable.btn_bg_shape);
                tv_bc.setBackgroundResource(R.drawable.btn_bg_shape);
                tv_xc.setBackgroundResource(R.drawable.btn_bg_shape);
                tv_gc.setBackgroundResource(R.drawable.btn_bg_shape);
                tv_fl.setBackgroundResource(R.drawable.btn_bg_shape);
                tv_zm.setBackgroundResource(R.drawable.btn_bg_shape);
                tv_gj.setTextColor(getResources().getColor(R.color.colorPrimaryDark_d));
                tv_gc.setTextColor(getResources().getColor(R.color.black));
                tv_jc.setTextColor(getResources().getColor(R.color.black));
                tv_bc.setTextColor(getResources().getColor(R.color.black));
                tv_xc.setTextColor(getResources().getColor(R.color.black));
                tv_fl.setTextColor(getResources().getColor(R.color.black));
                tv_zm.setTextColor(getResources().getColor(R.color.black));
                break;
            case 7:
                tv_fl.setBackgroundResource(R.drawable.check_button);
                tv_jc.setBackgroundResource(R.drawable.btn_bg_shape);
                tv_bc.setBackgroundResource(R.drawable.btn_bg_shape);
                tv_xc.setBackgroundResource(R.drawable.btn_bg_shape);
                tv_gj.setBackgroundResource(R.drawable.btn_bg_shape);
                tv_gc.setBackgroundResource(R.drawable.btn_bg_shape);
                tv_zm.setBackgroundResource(R.drawable.btn_bg_shape);
                tv_fl.setTextColor(getResources().getColor(R.color.colorPrimaryDark_d));
                tv_gc.setTextColor(getResources().getColor(R.color.black));
                tv_jc.setTextColor(getResources().getColor(R.color.black));
                tv_bc.setTextColor(getResources().getColor(R.color.black));
                tv_xc.setTextColor(getResources().getColor(R.color.black));
                tv_gj.setTextColor(getResources().getColor(R.color.black));
                tv_zm.setTextColor(getResources().getColor(R.color.black));
                break;
            case 8:
                tv_zm.setBackgroundResource(R.drawable.check_button);
                tv_jc.setBackgroundResource(R.drawable.btn_bg_shape);
                tv_bc.setBackgroundResource(R.drawable.btn_bg_shape);
                tv_xc.setBackgroundResource(R.drawable.btn_bg_shape);
                tv_gj.setBackgroundResource(R.drawable.btn_bg_shape);
                tv_fl.setBackgroundResource(R.drawable.btn_bg_shape);
                tv_gc.setBackgroundResource(R.drawable.btn_bg_shape);
                tv_zm.setTextColor(getResources().getColor(R.color.colorPrimaryDark_d));
                tv_gc.setTextColor(getResources().getColor(R.color.black));
                tv_jc.setTextColor(getResources().getColor(R.color.black));
                tv_bc.setTextColor(getResources().getColor(R.color.black));
                tv_xc.setTextColor(getResources().getColor(R.color.black));
                tv_gj.setTextColor(getResources().getColor(R.color.black));
                tv_fl.setTextColor(getResources().getColor(R.color.black));
                break;
        }
    }
}
