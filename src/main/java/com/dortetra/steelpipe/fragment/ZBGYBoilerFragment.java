/*
 * Shows a pull-to-refresh list of tender news for the category whose server name is "工业锅炉", with
 * an optional region filter and keyword filter. getCategory resolves that category id; until it
 * does, queryNewsData sends nothing, and once it succeeds it triggers a refresh. onRefresh and
 * onLoadMore choose one of three modes from the region label and the search box: a plain listing
 * paged by page, a keyword search paged by citypage, or a region-and-keyword search, also paged by
 * citypage. Every response appends to the shared newsArray, and its page count in total_page
 * decides whether load-more stays enabled. Region choices come from a bundled JSON string, parsed
 * into cardItem, which feeds the options picker.
 */
package com.dortetra.steelpipe.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.adapter.ZbsdNewsAdapter;
import com.dortetra.steelpipe.base.BaseFragment;
import com.dortetra.steelpipe.entity.NewsInfoCategoryModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.NewsInfo;
import com.dortetra.steelpipe.net.model.RegionModel;
import com.dortetra.steelpipe.net.model.ZBCityJson;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also acts as the SmoothListView listener, so a pull-down calls onRefresh and a pull-up calls
 * onLoadMore.
 */
public class ZBGYBoilerFragment extends  BaseFragment implements SmoothListView.ISmoothListViewListener {
   SmoothListView smoothListView;
    /**
     * Backing list shared with newsAdapter. Fetches append to it and each refresh runnable clears
     * it first, so notifyDataSetChanged must follow every change.
     */
    List<NewsInfo.NewslistBean> newsArray = null;
    ZbsdNewsAdapter newsAdapter = null;
 /**
  * 1-based page for the unfiltered listing; citypage plays the same role for Search. Both are
  * compared with total_page, which holds the page count of whichever response arrived last.
  */
 private int page;
    private int total_page;
 /**
  * Id of the matching category from getCategory; it stays 0 until then, and 0 makes queryNewsData
  * return without sending a request.
  */
 private int cId;
    private OptionsPickerView pvCustomOptions;
    /**
     * Region options parsed from ZBCityJson; the picker's options1 index selects an entry from
     * this list.
     */
    private ArrayList<RegionModel> cardItem = new ArrayList<>();
    private int citypage;
    EditText etSearch;
    TextView tv_region;
    ImageView imageSearch;
    /**
     * Set only by a picker selection; cityId is sent as rid in region mode.
     */
    String cityId = null;
    String cityName = null;
    /**
     * Refreshes each time the fragment comes to the front; onActivityCreated has already run by
     * then, so the views and adapter used by onRefresh are already set up.
     */
    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }
    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_zhaobiao;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle(getView());
        initViews();
    }
    /**
     * Reads the main_bar theme attribute into a color for the title bar, then hides the bar with
     * GONE, so it takes no layout space.
     */
    private void initTitle(View view) {
        CustomTitleBar customTitleBar = (CustomTitleBar) view.findViewById(R.id.find_title);
        TypedValue typedValue = new TypedValue();// 取主题的背景色值
        getActivity().getTheme().resolveAttribute(R.attr.main_bar, typedValue,true);
        int colorPrimary = typedValue.data;
        customTitleBar.setBackgroundColor(colorPrimary);
        TextView title = (TextView) LayoutInflater.from(getContext())
                .inflate(R.layout.title_c_textview, null);
        title.setText("招标速递");
        title.setTextColor(getResources().getColor(R.color.humming_bird));
        customTitleBar.setCenterView(title);
        customTitleBar.setVisibility(View.GONE);



    }
    private void initViews() {
       getCategory();
       initCustomOptionPicker();

        // Fills cardItem with the regions the picker offers.
        parseJSONWithJSONObject(ZBCityJson.cityJson);
        smoothListView = (SmoothListView) getView().findViewById(R.id.smooth_listView1);
        tv_region = (TextView) getView().findViewById(R.id.tv_region);
        imageSearch = (ImageView) getView().findViewById(R.id.image_search);
        etSearch = (EditText)getView().findViewById(R.id.et_search);
        tv_region.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvCustomOptions.show(); //弹出自定义选择器
            }
        });
        imageSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        // The adapter and both page counters must exist before any refresh runnable runs, because
        // those runnables clear newsArray and reset the counters.
        newsArray = new ArrayList<>();
        newsAdapter = new ZbsdNewsAdapter(getContext(), newsArray);
        page = 1;
        citypage = 1;
        smoothListView.setAdapter(newsAdapter);
        // Load-more starts disabled; the first response that is not the last page turns it on.
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);
        onKey();
    }
    /**
     * On the keyboard's search action, hides the keyboard and refreshes, returning true to consume
     * the action; any other action returns false so the editor handles it normally.
     */
    private void onKey() {

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {  // 搜索栏监听
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    ((InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(
                                    getActivity().getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                        onRefresh();
                    return true;
                }
                return false;
            }
        });
    }
    /**
     * Fetches the category list and keeps the id of the last entry named "工业锅炉"; if no entry
     * matches, cId stays 0 and the plain listing never loads. Only a result with status 1 is used.
     */
    private void getCategory() {
        String url = "http://m.tenderfeed.example/tools/newsInfo3.ashx?action=NewsInfoCategory";
        EntityRequest<NewsInfoCategoryModel> entityRequest = new EntityRequest<>(
                url, RequestMethod.GET, NewsInfoCategoryModel.class);
        request(1, entityRequest, new SimpleHttpListener<NewsInfoCategoryModel>() {
            @Override
            public void onSucceed(int what, Result<NewsInfoCategoryModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    if (t.getResult().getStatus() == 1) {
                        List<NewsInfoCategoryModel.NewsInfoCategoryBean> newsInfoCategory = t.getResult().getNewsInfoCategory();
                        int size = newsInfoCategory.size();
                        for (int i = 0; i < size; i++) {
                           if (newsInfoCategory.get(i).getCategoryName().equals("工业锅炉")){
                               cId = newsInfoCategory.get(i).getId();
                           }
                        }
                        // Drops any refresh or load-more runnable still waiting on mHandler, then
                        // posts a new refresh now that cId is known.
                        mHandler.removeCallbacksAndMessages(null);
                        onRefresh();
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
     * Requests one page of the plain listing: ps is the page size of 10 and pn is the current
     * page.
     */
    private void queryNewsData() {
        if (cId == 0) {
            return;
        }
        String url = "http://m.tenderfeed.example/tools/newsInfo3.ashx?action=NewsInfoList";
        EntityRequest<NewsInfo> entityRequest = new EntityRequest<>(
                url, RequestMethod.GET, NewsInfo.class);
        entityRequest.add("ps", "10");
        entityRequest.add("pn", page);
        // cid is whatever getCategory found; nothing is sent while it is still 0, and getCategory
        // refreshes again once it is set.
        entityRequest.add("cid", cId);


        request(1, entityRequest, new SimpleHttpListener<NewsInfo>() {
            @Override
            public void onSucceed(int what, Result<NewsInfo> t) {
                if (t.isSucceed()) {
                    NewsInfo shopRmItem = t.getResult();
                    total_page = shopRmItem.getPageCount();

                    List<NewsInfo.NewslistBean> rows = shopRmItem.getNewslist();

                    // Page 3 of 3 turns load-more off; page 1 of 3 turns it on.
                    if (page == total_page){
                        smoothListView.setLoadMoreEnable(false);
                    } else {
                        smoothListView.setLoadMoreEnable(true);
                    }
                    // Rows are appended, so pages build up in the list; only a refresh clears it
                    // before page 1 is fetched again.
                    newsArray.addAll(rows);
                    newsAdapter.notifyDataSetChanged();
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
     * Label for the list header's last-refresh time, showing the month, day and 24-hour time.
     */
    private String getCurrentTime() {
        return DateFormat.format("MM月dd日 HH:mm", new Date()).toString();
    }
    /**
     * handleMessage adds no behavior. The handler serves only postDelayed and
     * removeCallbacksAndMessages, running the posted work on the thread that created it.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * The region label reads "地区" until a picker choice replaces it. Both "地区" and an empty search
     * box mean the plain listing, after a 1000 ms delay. "地区" with text in the box means a keyword
     * search with no region, and a chosen region means a region search; both searches wait 1500
     * ms. Each runnable clears the list, resets its counter to 1 and sends its request.
     */
    @Override
    public void onRefresh() {
        if (tv_region.getText().toString().equals("地区")&&etSearch.getText().toString().equals("")){
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    newsArray.clear();
                    newsAdapter.notifyDataSetChanged();
                    page = 1;
                    queryNewsData();

                    // The refresh indicator stops right after the request is sent, not when its
                    // response arrives.
                    smoothListView.stopRefresh();
                    smoothListView.setRefreshTime(getCurrentTime());

                }
            }, 1000);
        }else if (tv_region.getText().toString().equals("地区")){
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    newsArray.clear();
                    newsAdapter.notifyDataSetChanged();
                    citypage = 1;
                    // An empty rid is sent when no region is chosen.
                    Search("",etSearch.getText().toString());

                    smoothListView.stopRefresh();
                    smoothListView.setRefreshTime(getCurrentTime());

                }
            }, 1500);
        } else {
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    newsArray.clear();
                    newsAdapter.notifyDataSetChanged();
                    citypage = 1;
                    Search(cityId,etSearch.getText().toString());

                    smoothListView.stopRefresh();
                    smoothListView.setRefreshTime(getCurrentTime());

                }
            }, 1500);
        }


    }

    /**
     * Uses the same mode test as onRefresh. If the counter already equals total_page, it only
     * shows a toast. Otherwise, after 1000 ms, it advances the counter and fetches the next page,
     * which is appended. For example, citypage 2 with total_page 4 requests pn 3.
     */
    @Override
    public void onLoadMore() {
        if (tv_region.getText().toString().equals("地区")&&etSearch.getText().toString().equals("")){
            if(page == total_page){
                showToast("没有更多数据了");
            } else {
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        page++;
                        queryNewsData();
                        smoothListView.stopLoadMore();
                    }
                }, 1000);
            }
        } else if (tv_region.getText().toString().equals("地区")){
            if(citypage == total_page){
                showToast("没有更多数据了");
            } else {
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        citypage++;
                        Search("",etSearch.getText().toString());
                        smoothListView.stopLoadMore();
                    }
                }, 1000);
            }
        } else {
            if(citypage == total_page){
                showToast("没有更多数据了");
            } else {
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        citypage++;
                        Search(cityId,etSearch.getText().toString());
                        smoothListView.stopLoadMore();
                    }
                }, 1000);
            }
        }


    }

    /**
     * Builds a dialog picker over cardItem. A selection copies the name and id of
     * cardItem[options1]; only the first column is read. Replacing the "地区" label switches later
     * refreshes into region mode.
     */
    private void initCustomOptionPicker() {//条件选择器初始化，自定义布局
        pvCustomOptions = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                cityName = cardItem.get(options1).getN();
                cityId = cardItem.get(options1).getV();
                tv_region.setText(cityName);
                onRefresh();
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // Custom layout buttons: finish calls returnData, which delivers the
                        // current choice to onOptionsSelect, and then closes the dialog; cancel
                        // closes it without selecting.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });
                    }
                })
                .isDialog(true)
                .build();

        pvCustomOptions.setPicker(cardItem);
    }
    /**
     * Sends the filtered list request with rid, key, ps of 10, pn from citypage and the current
     * cId. A successful result updates total_page and load-more the same way queryNewsData does.
     */
    private void Search(String cityId,String key) {
        String url = "http://m.tenderfeed.example/tools/newsInfo3.ashx?action=NewsInfoList";
        EntityRequest<NewsInfo> entityRequest = new EntityRequest<>(
                url, RequestMethod.GET, NewsInfo.class);
        entityRequest.add("rid", cityId);
        entityRequest.add("key",key);
        entityRequest.add("ps", "10");
        entityRequest.add("pn", citypage);
        entityRequest.add("cid", cId);
        request(1, entityRequest, new SimpleHttpListener<NewsInfo>() {
            @Override
            public void onSucceed(int what, Result<NewsInfo> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    NewsInfo shopRmItem = t.getResult();
                    total_page = shopRmItem.getPageCount();

                    List<NewsInfo.NewslistBean> rows = shopRmItem.getNewslist();

                    if (citypage == total_page){
                        smoothListView.setLoadMoreEnable(false);
                    } else {
                        smoothListView.setLoadMoreEnable(true);
                    }
                    newsArray.addAll(rows);
                    newsAdapter.notifyDataSetChanged();
                }else {
                    newsArray.clear();
                    newsAdapter.notifyDataSetChanged();
                    if(isAdded()) {
                        showToast("没有您搜索的数据");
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
     * Requests the region JSON, but both callbacks only call super, so the response is not stored
     * in cardItem or anywhere else.
     */
    private void getCityModel() {
        String url = "http://m.tenderfeed.example/tools/inviteTenderRegion.json";
        EntityRequest<RegionModel> entityRequest = new EntityRequest<>(
                url, RequestMethod.GET, RegionModel.class);
        request(1, entityRequest, new SimpleHttpListener<RegionModel>() {
            @Override
            public void onSucceed(int what, Result<RegionModel> t) {
                super.onSucceed(what, t);
            }
            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }
    /**
     * Each array element must have string fields "n" (the name) and "v" (the id); RegionModel
     * takes the id first. Any exception stops the loop, leaving only the entries parsed before it
     * in cardItem.
     */
    private void parseJSONWithJSONObject(String jsonData) {
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String city_name = jsonObject.getString("n");
                String city_num = jsonObject.getString("v");
                cardItem.add(new RegionModel(city_num,city_name));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
