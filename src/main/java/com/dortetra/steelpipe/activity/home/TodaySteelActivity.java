/*
 * Shows a paged news list for one steel category, picked by the SteelType intent extra (default
 * 1), with two ad banners in a list header and a drawer of filters for category, variety, date and
 * region. initView wires the views, then starts async requests for the variety tree, region tree,
 * ads and the first news page. Each response fills a shared field (arrSteelCategory,
 * arrSteelRegion, adList, newsArray) and rebuilds the matching widgets. Filter choices are kept in
 * fields and in the date label, and queryNewsData and queryAD read them when they build their
 * parameters. Refresh and load-more move page through handler posts delayed by one second.
 */
package com.dortetra.steelpipe.activity.home;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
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
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.WebViewActivity;
import com.dortetra.steelpipe.adapter.TodaySteelAdapter;
import com.dortetra.steelpipe.base.NewsActivity;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.ADInfo;
import com.dortetra.steelpipe.net.model.ADResult;
import com.dortetra.steelpipe.net.model.NewsInfo;
import com.dortetra.steelpipe.net.model.SteelCategory;
import com.dortetra.steelpipe.net.model.SteelRegion;
import com.dortetra.steelpipe.util.CommonHelper;
import com.dortetra.steelpipe.util.CustomRadioGroup;
import com.dortetra.steelpipe.util.DataTypeUtils;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.tencent.stat.StatService;
import com.yanzhenjie.nohttp.RequestMethod;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 今日钢情
 */
@SuppressWarnings("all")
public class TodaySteelActivity extends NewsActivity implements SmoothListView.ISmoothListViewListener {

    /**
     * Found with findViewById in initializeView rather than bound. It shows header above the rows
     * of newsAdapter.
     */
    SmoothListView smoothListView;

    @BindView(R.id.draw_layout)
    DrawerLayout draw_layout;

    /**
     * Built once in initDateDialog and reused on every tap of tv_q_date.
     */
    DatePickerDialog datePickerDialog;

    /**
     * Taken when the activity is created, so the dialog opens on that day.
     */
    Calendar todayCalendar = Calendar.getInstance();

    /**
     * Category number starting at 1; arrCategory[SteelType - 1] is its label. Values above 6 hide
     * the drawer opener and add cid=-1 to the news request. It is set from the intent extra and
     * from the category radio group.
     */
    private int SteelType = 1;

    /**
     * These header views are looked up with findViewById on header. ButterKnife.bind runs before
     * header is inflated and only covers the activity's own views.
     */
    View header;
    RollPagerView rollPagerView;
    LinearLayout tv_search;
    MZBannerView banner_normal;
    @BindView(R.id.ly_content)
    LinearLayout ly_content;
    @BindView(R.id.spinner_City)
    Spinner spinner_City;
    @BindView(R.id.spinner_Province)
    Spinner spinner_Province;
    @BindView(R.id.btn_search)
    Button btn_search;
    @BindView(R.id.tv_q_date)
    TextView tv_q_date;
    @BindView(R.id.tv_reset)
    TextView tv_reset;
    /**
     * adList keeps the last ad response. bannerlist holds only its image URLs for banner_normal.
     */
    List<ADInfo> adList;
    List<String> bannerlist = new ArrayList<>();
    @BindView(R.id.tv_seleted_type)
    TextView tv_seleted_type;
    @BindView(R.id.tv_steel_reset)
    TextView tv_steel_reset;

    /**
     * Holds fixed buttons, one per arrCategory entry.
     */
    @BindView(R.id.radioGroup_steelCate)
    CustomRadioGroup radioGroup_steelCate;
    /**
     * Holds the variety buttons from the server tree. They are rebuilt as the user moves down a
     * level.
     */
    @BindView(R.id.radioGroup_steelType)
    CustomRadioGroup radioGroup_steelType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View vBack = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(vBack);
        View vCenter = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_image, null);
        ImageView imgTitle = vCenter.findViewById(R.id.imgTitle);
        imgTitle.setImageResource(R.mipmap.ic_title_jrbj);
        titleBar.setCenterView(vCenter);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                // The qualified super is needed inside the anonymous listener, where a plain super
                // would refer to the listener's own superclass.
                TodaySteelActivity.super.onBackPressed();
            }
            @Override
            public void onRightClick(View v) {

            }
        });
        // 获取主题中定义的主色值.
        int color;
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        color = typedValue.data;

        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The content view must be set before ButterKnife.bind so the bound ids exist. SteelType
        // must be read before the queries, since every URL embeds it. The four requests are async,
        // so their replies may come back in any order.
        setMyContentView(R.layout.activity_today_steel);
        ButterKnife.bind(this);
        SteelType = getIntent().getIntExtra("SteelType", 1);
        header = LayoutInflater.from(this).inflate(R.layout.header_steel, null, false);
        tv_search = header.findViewById(R.id.tv_search);
        rollPagerView = header.findViewById(R.id.rollPagerView);
        banner_normal = header.findViewById(R.id.banner_normal);
        tv_which = header.findViewById(R.id.tv_which);
        initViewPager();
        queryCategory();
        queryRegion();
        initDateDialog();
        initializeView();
        queryAD();
        queryNewsData();

        whiceOne();
        // Categories 7 to 12 get no drawer opener, so their filters can't be opened.
        if (SteelType > 6) {
            tv_search.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.trackBeginPage(this, "今日钢情");
        // banner_normal autoplay runs only while the screen is in front. onPause pauses it again,
        // and both use the same page name for StatService tracking.
        banner_normal.start();
    }

    @Override
    protected void onPause() {
        banner_normal.pause();
        super.onPause();
        StatService.trackEndPage(this, "今日钢情");
    }

    private TextView tv_which;

    /**
     * Maps SteelType 1 to 6 onto the header label. For example, 3 gives 板材, the same text as
     * arrCategory[2]. Values of 7 and above leave the previous text in place.
     */
    private void whiceOne() {
        switch (SteelType) {
            case 1:
                tv_which.setText("管材");
                break;
            case 2:
                tv_which.setText("不锈钢");
                break;
            case 3:
                tv_which.setText("板材");
                break;
            case 4:
                tv_which.setText("建材");
                break;
            case 5:
                tv_which.setText("型材");
                break;
            case 6:
                tv_which.setText("特钢");
                break;
            default:
                break;
        }
    }

    private void initViewPager() {
        // The adapter starts with no images; queryAD fills it. Pages advance every 3000 ms.
        mLoopAdapter = new TestLoopAdapter(rollPagerView);
        //设置轮播间隔
        rollPagerView.setPlayDelay(3000);
        rollPagerView.setAdapter(mLoopAdapter);
        // The two colors are the dot colors of the page indicator: opaque blue and white.
        rollPagerView.setHintView(new ColorPointHintView(context, Color.argb(255, 0, 130, 214), Color.WHITE));
    }

    private void queryAD() {
        // type carries SteelType and cid carries CID_SteelType, or "0" when it is empty. After a
        // reset, cid=0; after a top-level variety is chosen, cid is that variety's getV value.
        String url="http://m.steelnews.example/tools/AD.ashx?acid=5&type="+SteelType+"&cid="+(DataTypeUtils.isNullOrEmpty(CID_SteelType)?"0":CID_SteelType);
        Log.e("queryAD",url);
        EntityRequest<ADResult> baseRequest=new EntityRequest<ADResult>(url, RequestMethod.GET, ADResult.class);
        // A status of 1 feeds the same ad list to both banners and shows rollPagerView. Any other
        // status, or an unsuccessful result, hides rollPagerView only.
        request(1, baseRequest, new SimpleHttpListener<ADResult>() {
            @Override
            public void onSucceed(int what, Result<ADResult> t) {
                if (t.isSucceed()){
                    ADResult adResult=t.getResult();
                    if (adResult.getStatus()==1){
                        rollPagerView.setVisibility(View.VISIBLE);
                        mLoopAdapter.setImgs(adResult.getAdList());
                        adList = adResult.getAdList();
                        // Clearing first means a repeated queryAD, run on each search, replaces
                        // the URLs instead of adding to them.
                        bannerlist.clear();
                        for (int i = 0;i < adList.size();i++){
                            bannerlist.add(adResult.getAdList().get(i).getImgUrl());
                        }
                        banner_normal.setPages(bannerlist, new MZHolderCreator<BannerViewHolder>() {
                            @Override
                            public BannerViewHolder createViewHolder() {
                                return new BannerViewHolder();
                            }
                        });

                        banner_normal.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                            @Override
                            public void onPageClick(View view, int i) {
                                showToast(i+"  dianji le ");
                            }
                        });
                    }else{
                        rollPagerView.setVisibility(View.GONE);
                    }
                }else {
                    rollPagerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(int what) {
                // On a network failure only a toast is shown; both banners keep what they had.
                super.onFailed(what);
                showToast("联网失败");
            }
        });
    }



    /** 轮播图 **/
    public class BannerViewHolder implements MZViewHolder<String> {
        private ImageView mImageView;
        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String data) {
            // 数据绑定
            Glide.with(TodaySteelActivity.this).load(data).into(mImageView);
        }
    }

    private void initializeView() {
        // newsAdapter holds this same list object. Later addAll and clear calls followed by
        // notifyDataSetChanged are therefore enough to update the rows.
        newsArray = new ArrayList<NewsInfo.NewslistBean>();
        newsAdapter = new TodaySteelAdapter(context, newsArray, SteelType);

        smoothListView = (SmoothListView) findViewById(R.id.home_day_steel_lv);
        page = 1;
        smoothListView.addHeaderView(header);
        smoothListView.setAdapter(newsAdapter);
        // Load-more stays off until a news response shows that more than one page exists.
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                draw_layout.openDrawer(ly_content);
            }
        });
        // Closes the drawer and clears the rows, so the results replace the old list. It then
        // restarts at page 1 and runs the news and ad queries with the current filters.
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                draw_layout.closeDrawers();
                page = 1;
                newsArray.clear();
                newsAdapter.notifyDataSetChanged();
                queryNewsData();
                queryAD();
            }
        });
        tv_q_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // show() must come before getButton, because an AlertDialog creates its buttons
                // only when it is shown.
                datePickerDialog.show();
                datePickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                datePickerDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
            }
        });
        // Puts back the date placeholder, which queryNewsData turns into an empty at value. It
        // clears the variety choice and cid and rebuilds the top-level variety buttons and the
        // province spinner. No query is sent until the search button is pressed.
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_q_date.setText("点击选择日期");
                seletedSteelType = null;
                radioGroup_steelType.removeAllViews();
                tv_seleted_type.setText("");
                CID_SteelType = "";
                initializeTypeView();
                strProvince = "";
                strCity = "";
                initSpnProvince();
            }
        });
        setSpacing(radioGroup_steelCate, 5, 5);
        int index = 0;
        // Adds one button per label and checks the one at index SteelType - 1. For example,
        // SteelType 3 checks i=2 (板材). If SteelType is outside 1 to 12, nothing is checked and
        // index stays 0.
        for (int i = 0;i < arrCategory.length; i++){
            RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.radio_custom_steeltype, null);
            radioButton.setText(arrCategory[i]);
            radioGroup_steelCate.addView(radioButton);
            if (SteelType - i == 1){
                radioButton.setChecked(true);
                index = i;
            }
        }
        // The first checked button is set in code, so the listener unchecks it itself once a
        // different label is clicked.
        final RadioButton radioDefault = (RadioButton) radioGroup_steelCate.getChildAt(index);
        radioGroup_steelCate.setListener(new CustomRadioGroup.OnclickListener() {
            @Override
            public void OnText(String text) {
                if (radioDefault == null || text.equals(radioDefault.getText())) {

                }else{
                    radioDefault.setChecked(false);
                }
                // Maps the clicked label back to SteelType = index + 1; for example, 特钢 at index 5
                // gives 6. The variety choice is then dropped, and the variety and region trees
                // are fetched again for the new type. The news list is not reloaded here.
                for (int i = 0; i < arrCategory.length; i++) {
                    if (arrCategory[i].equals(text))
                    {
                        SteelType = i + 1;
                        whiceOne();
                    }
                }
                newsAdapter.setSteelType(SteelType);
                seletedSteelType = null;
                tv_seleted_type.setText("");
                CID_SteelType = "";
                queryCategory();
                queryRegion();
            }
        });

        // Clears only the variety choice; the date and region filters are kept.
        tv_steel_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_seleted_type.setText("");
                seletedSteelType = null;
                CID_SteelType = "";
                radioGroup_steelType.removeAllViews();
                initializeTypeView();
            }
        });
    }

    /**
     * 根据品名列表标识查询品种
     */
    private void queryCategory()
    {
        // One JSON file per SteelType. The random rdm value makes every request URL differ.
        String url="http://m.steelnews.example/tools/newsVariety" + SteelType + ".json";
        Log.e("queryCategory",url);
        EntityRequest<SteelCategory[]> baseRequest=new EntityRequest<SteelCategory[]>(url, RequestMethod.GET, SteelCategory[].class);
        baseRequest.add("rdm", Math.random()+"");
        // On success the tree is stored and the variety buttons are rebuilt. On failure
        // arrSteelCategory keeps its previous value.
        request(3, baseRequest, new SimpleHttpListener<SteelCategory[]>() {
            @Override
            public void onSucceed(int what, Result<SteelCategory[]> t) {
                if (t.isSucceed()) {
                    arrSteelCategory = t.getResult();
                    initializeTypeView();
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
     * 根据品名列表标识查询地区
     */
    private void queryRegion()
    {
        String url="http://m.steelnews.example/tools/newsRegion" + SteelType + ".json";
        Log.e("queryRegion",url);
        EntityRequest<SteelRegion[]> baseRequest=new EntityRequest<SteelRegion[]>(url, RequestMethod.GET, SteelRegion[].class);
        baseRequest.add("rdm", Math.random()+"");
        request(3, baseRequest, new SimpleHttpListener<SteelRegion[]>() {
            @Override
            public void onSucceed(int what, Result<SteelRegion[]> t) {
                if (t.isSucceed()) {
                    // initSpnProvince rebuilds the province list from this array and reselects
                    // strProvince if that name is still present.
                    arrSteelRegion = t.getResult();
                    initSpnProvince();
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
     * 初始化品种单选按钮
     */
    private void initializeTypeView()
    {
        radioGroup_steelType.removeAllViews();
        setSpacing(radioGroup_steelType, 5, 5);
        // arrSteelCategory stays null until queryCategory succeeds. Both reset buttons call this
        // method as well, and then no buttons are added.
        for (int i = 0;arrSteelCategory != null && i < arrSteelCategory.length; i++){
            RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.radio_custom_steeltype, null);
            radioButton.setText(arrSteelCategory[i].getN());
            radioGroup_steelType.addView(radioButton);
        }
        // Acts as a small state machine over seletedSteelType. Take top-level A with children B
        // and C. Clicking A selects A, sets cid to A's value and shows B and C. Clicking B sets
        // the parent to A and selects B. If B has no children, clicking C then takes the sibling
        // branch and selects C.
        radioGroup_steelType.setListener(new CustomRadioGroup.OnclickListener() {
            @Override
            public void OnText(String text) {
                tv_seleted_type.setText(text);
                SteelCategory[] brr;
                if (seletedSteelType == null)
                {//进一级处理
                    brr = arrSteelCategory;
                    for (SteelCategory sc:brr)
                    {
                        if (sc.getN().equals(text))
                        {
                            seletedSteelType = sc;
                            seletedSteelTypeParent = null;
                            CID_SteelType = sc.getV();
                            //更新RadioGroup,更换品种列表
                            refreshRadioGroup(sc);
                            break;
                        }
                    }
                }
                else if (seletedSteelType.getS() != null)
                {//进二级处理
                    for (SteelCategory sc:seletedSteelType.getS())
                    {
                        if (sc.getN().equals(text))
                        {
                            seletedSteelTypeParent = seletedSteelType;
                            seletedSteelType = sc;
                            //更新RadioGroup,更换品种列表
                            refreshRadioGroup(sc);
                            break;
                        }
                    }
                }
                else if (seletedSteelType.getN().equals(text))
                {
                }
                else if (seletedSteelTypeParent != null && seletedSteelTypeParent.getS() != null)
                {
                    for (SteelCategory sc:seletedSteelTypeParent.getS())
                    {
                        if (sc.getN().equals(text))
                        {
                            seletedSteelType = sc;
                            break;
                        }
                    }
                }
                else
                {
                    brr = arrSteelCategory;
                    for (SteelCategory sc:brr)
                    {
                        if (sc.getN().equals(text))
                        {
                            seletedSteelType = sc;
                            seletedSteelTypeParent = null;
                            CID_SteelType = sc.getV();
                            //更新RadioGroup,更换品种列表
                            refreshRadioGroup(sc);
                            break;
                        }
                    }
                }
            }
        });


    }

    @Override
    public void onRefresh() {
        // After one second it clears the rows and reloads page 1. The refresh indicator stops at
        // once, since the request finishes later on its own.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                newsArray.clear();
                newsAdapter.notifyDataSetChanged();
                page = 1;
                queryNewsData();
                smoothListView.stopRefresh();
                smoothListView.setRefreshTime(getCurrentTime());
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // total_page comes from the last news response. When the current page is already the last,
        // only a toast is shown; otherwise the next page's rows are appended.
        if (page == total_page)
        {
            showToast("没有更多数据了");
        }
        else
        {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    page++;
                    queryNewsData();
                    smoothListView.stopLoadMore();
                }
            }, 1000);
        }

    }

    private String getCurrentTime() {
        // Gives the month and day, then 24-hour time, for the refresh label.
        return DateFormat.format("MM月dd日 HH:mm", new Date()).toString();
    }

    /**
     * Created at field setup on the main thread, so posted runnables run there. Only postDelayed
     * is used; handleMessage adds nothing.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }

    };

    /**
     * page starts at 1 and counts up. total_page is the response's getPageCount, and it stays 0
     * until the first news reply.
     */
    private int page, total_page;

    List<NewsInfo.NewslistBean> newsArray = null;
    TodaySteelAdapter newsAdapter = null;

    /**
     * Sends ps=10 as page size and pn=page. at is the chosen date, or empty while the label shows
     * the placeholder. vid and rid are the chosen variety and region values, or empty, and cid=-1
     * is added only for SteelType above 6.
     */
    private void queryNewsData()
    {
        String url="http://m.steelnews.example/tools/newsInfo1.ashx?action=NewsInfoList&type="+SteelType;
        EntityRequest<NewsInfo> baseRequest=new EntityRequest<NewsInfo>(url, RequestMethod.GET, NewsInfo.class);
        baseRequest.add("ps", "10");
        baseRequest.add("pn", page);
        if(tv_q_date.getText().toString().equals("点击选择日期")){
            baseRequest.add("at", "");
        }else {
            baseRequest.add("at", tv_q_date.getText().toString());
        }
        baseRequest.add("vid", seletedSteelType == null ? "" : seletedSteelType.getV());
        baseRequest.add("rid", seletedSteelRegion == null ? "" : seletedSteelRegion.getV());
        if (SteelType > 6){
            baseRequest.add("cid", -1);
        }
        Log.e("at",tv_q_date.getText().toString());
        Log.e("vid",(seletedSteelType == null ? "" : seletedSteelType.getV()));
        Log.e("rid",(seletedSteelRegion == null ? "" : seletedSteelRegion.getV()));
        Log.e("queryNewsData",url);
        request(1, baseRequest, new SimpleHttpListener<NewsInfo>() {
            @Override
            public void onSucceed(int what, Result<NewsInfo> t) {
                if (t.isSucceed()){
                    NewsInfo newsInfo=t.getResult();
                    total_page = newsInfo.getPageCount();
                    List<NewsInfo.NewslistBean> rows = newsInfo.getNewslist();
                    // For example, with a pageCount of 3, pages 1 and 2 turn load-more on and page
                    // 3 turns it off.
                    if (page == total_page){
                        smoothListView.setLoadMoreEnable(false);
                    }else{
                        smoothListView.setLoadMoreEnable(true);
                    }
                    // Rows are appended; the callers clear newsArray first whenever they want a
                    // fresh list.
                    newsArray.addAll(rows);
                    newsAdapter.notifyDataSetChanged();

                    // Only an empty first page gets the no-data toast.
                    if (page == 1 && rows.size() == 0) {
                        showToast("没有数据");
                    }
                }else {
                    showToast(t.getError());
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
     * 根据品种选择切换品种列表
     * @param steelType
     */
    private void refreshRadioGroup(SteelCategory steelType)
    {
        // A leaf returns with the buttons untouched, so its siblings stay clickable, which the
        // sibling branch of the listener depends on.
        if (steelType.getS() == null || steelType.getS().size() <= 0)
        {//末级,不切换品种
            return;
        }
        radioGroup_steelType.removeAllViews();
        for (int i = 0; i < steelType.getS().size(); i++) {
            RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.radio_custom_steeltype, null);
            radioButton.setText(steelType.getS().get(i).getN());
            radioGroup_steelType.addView(radioButton);
        }
    }

    private void setSpacing(CustomRadioGroup cg, int widthdp, int heightdp)
    {
        cg.setHorizontalSpacing(widthdp);
        cg.setVerticalSpacing(heightdp);
    }

    private void initDateDialog(){
        // The listener is null because the positive button is replaced below, and its handler
        // reads the picker directly. The picker's month starts at 0, as Calendar.set expects.
        datePickerDialog = new DatePickerDialog(context, null, todayCalendar.get(Calendar.YEAR), todayCalendar.get(Calendar.MONTH), todayCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DatePicker datePicker = datePickerDialog.getDatePicker();
                int year = datePicker.getYear();
                int month = datePicker.getMonth();
                int day = datePicker.getDayOfMonth();
                Calendar selectedCalendar = Calendar.getInstance();
                selectedCalendar.set(year, month, day);
                // The formatted text becomes the at parameter of the next news query.
                tv_q_date.setText(CommonHelper.FormatDate2Day(selectedCalendar.getTime()));
            }
        });
        datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }
    /**
     * The chosen names are kept so that rebuilt spinners can reselect them. The codes record the
     * getV value of the chosen region.
     */
    String strProvince = "",strCity="";
    String strProvinceCode = "",strCityCode="";
    /**
     * Item 0 is a placeholder, so spinner position p stands for arrSteelRegion[p - 1]. Picking 0
     * clears province, city and region. Any other pick rebuilds the city spinner and selects the
     * province node as the region filter.
     */
    public void initSpnProvince() {
        final List<String> provincesInfo = getProvincesInfo();
        ArrayAdapter<String> provinceAdapter = new ArrayAdapter<String>(this,R.layout.spinner_text, provincesInfo);
        spinner_Province.setAdapter(provinceAdapter);
        spinner_Province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                if(position!=0){
                    initSpnCity(position);
                }
                if(position==0){
                    strProvince = "";
                    strCity = "";
                    seletedSteelRegion = null;
                }else{
                    strProvince = provincesInfo.get(position);
                    // If several regions share the name, the last match wins.
                    for (SteelRegion region:arrSteelRegion){
                        if (strProvince.equals(region.getN())){
                            strProvinceCode = region.getV();
                            seletedSteelRegion = region;
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        if(strProvince==null||TextUtils.isEmpty(strProvince)){

        }else {
            for(int i = 0;i<provincesInfo.size();i++){
                if(provincesInfo.get(i).equals(strProvince)){
                    // Restores the earlier province without animation.
                    spinner_Province.setSelection(i,false);
                    return;
                }
            }
        }

    }

    /**
     * provinceid is the province spinner position, so its cities are the children of
     * arrSteelRegion[provinceid - 1]. Picking city 0 sets the region filter back to the province
     * node.
     */
    public void initSpnCity(final int provinceid) {
        if(provinceid==0){
            return;
        }
        final List<String> citiesInfo = getCitiesInfo(provinceid);
        ArrayAdapter<String> citiesAdapter = new ArrayAdapter<String>(this,R.layout.spinner_text, citiesInfo);
        spinner_City.setAdapter(citiesAdapter);
        spinner_City.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position==0){
                    strCity = "";
                    if (strProvince!=null && !TextUtils.isEmpty(strProvince)){
                        for (SteelRegion region:arrSteelRegion){
                            if(region.getN().equals(strProvince))
                                seletedSteelRegion = region;
                        }
                    }
                }else{
                    strCity = citiesInfo.get(position);
                    // A chosen city replaces seletedSteelRegion with the city node. Each city pick
                    // searches the chosen province's children.
                    if (seletedSteelRegion!=null) {
                        // Position 2 on the province spinner reads arrSteelRegion[1], because of
                        // the placeholder at 0.
                        for (SteelRegion region : arrSteelRegion[provinceid - 1].getS()) {
                            if (region.getN().equals(strCity)) {
                                seletedSteelRegion = region;
                                strCityCode = region.getV();
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        if(strCity==null||TextUtils.isEmpty(strCity)){

        }else {
            for(int i = 0;i<citiesInfo.size();i++){
                if(citiesInfo.get(i).equals(strCity)){
                    spinner_City.setSelection(i,false);
                    return;
                }
            }
        }

    }

    /**
     * 获得所有省份信息
     * */
    public List<String> getProvincesInfo() {
        // The placeholder comes first; with no region tree loaded yet, the list holds only the
        // placeholder.
        List<String> list = new ArrayList<String>();
        list.add("请选择");
        if (arrSteelRegion != null)
        for (SteelRegion region:arrSteelRegion){
            list.add(region.getN());
        }
            return list;
    }

    /**
     * 获得指定省份下边所有城市信息
     * */
    public List<String> getCitiesInfo(int position) {
        // position is a province spinner position; 0 or below gives only the placeholder.
        List<String> list = new ArrayList<String>();
        list.add("请选择");
        if(position > 0) {
            for (SteelRegion region : arrSteelRegion[position - 1].getS()) {
                list.add(region.getN());
            }
        }
        return list;
    }

    /**
     * Twelve labels, where index + 1 equals SteelType; the first six match the labels in whiceOne.
     */
    String[] arrCategory = new String[] { "管材", "不锈钢", "板材", "建材", "型材", "特钢" , "机械" , "锅炉" , "结构" , "城市建设" , "消防" , "交通" };
    SteelCategory[] arrSteelCategory = null;
    /**
     * The parent is set only when a child is picked, and it lets the listener switch between
     * siblings.
     */
    SteelCategory seletedSteelType = null, seletedSteelTypeParent = null;
    SteelRegion[] arrSteelRegion = null;
    SteelRegion seletedSteelRegion = null;
    /**
     * Value of the top-level variety sent as cid in queryAD; when empty, "0" is sent.
     */
    private String CID_SteelType = "";//钢材品种ID
    private TestLoopAdapter mLoopAdapter;

    /** 轮播图 **/
    private class TestLoopAdapter extends LoopPagerAdapter {
        List<ADInfo> imgs = new ArrayList<ADInfo>();

        public TestLoopAdapter(RollPagerView viewPager) {
            super(viewPager);
        }

        public void setImgs(List<ADInfo> imgs) {
            // The list reference is replaced rather than copied, then the pager is told to redraw.
            this.imgs = imgs;
            notifyDataSetChanged();
        }

        @Override
        public View getView(ViewGroup container, int position) {
            Log.e("RollViewPager","getView:"+imgs.get(position).getImgUrl()+"-size"+getRealCount());

            final ADInfo adInfo = imgs.get(position);
            ImageView view = new ImageView(container.getContext());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!DataTypeUtils.isNullOrEmpty(adInfo.getLinkUrl())){
                        Intent i = new Intent(context, WebViewActivity.class);
                        i.putExtra("url", adInfo.getLinkUrl());
                        i.putExtra("title", adInfo.getAdName());
                        startActivity(i);
                    }
                }
            });
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            app.imageManager.loadUrlImage2(imgs.get(position).getImgUrl(), view);
            return view;
        }

        @Override
        public int getRealCount() {
            return imgs.size();
        }
    }

}
