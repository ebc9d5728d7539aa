/*
 * Shows a paged list of tender news for one category, fetched over HTTP, with optional region and
 * keyword filters. After onActivityCreated wires the views, both onResume and the category lookup
 * call onRefresh. onRefresh picks one of two request paths: queryNewsData for the unfiltered list,
 * or Search when a region or keyword is set. Both paths append rows to the shared newsArray behind
 * the adapter and store the server's page count in total_page, which onLoadMore compares with the
 * matching page counter. Refreshes and loads run as delayed posts on mHandler, and getCategory
 * clears pending posts before refreshing once cId is known.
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

public class ZBFireFragment extends BaseFragment implements SmoothListView.ISmoothListViewListener {
    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground reloads from the first page with the current region and
        // keyword; onActivityCreated has already run by then, so tv_region and etSearch exist.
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

    private void initTitle(View v) {
        CustomTitleBar titleBar = (CustomTitleBar) v.findViewById(R.id.find_title);
        TypedValue typedValue = new TypedValue();
        // Reads the color stored in the theme attribute main_bar; typedValue.data holds the
        // resolved color only because the attribute is resolved with resolveRefs set to true.
        getActivity().getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int background = typedValue.data;
        titleBar.setBackgroundColor(background);
        TextView title = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.title_c_textview, null);
        title.setText("招标速递");
        title.setTextColor(getResources().getColor(R.color.humming_bird));

        titleBar.setCenterView(title);
        // The bar gets a background and a centered title but is then hidden, so none of it is
        // visible.
        titleBar.setVisibility(View.GONE);
    }

    SmoothListView smoothListView;
    /**
     * Holds the page count from the latest reply of either queryNewsData or Search; both
     * onLoadMore branches read this one value.
     */
    private int total_page;
    /**
     * page drives queryNewsData and citypage drives Search; onRefresh resets whichever one it is
     * about to use to 1.
     */
    private int page;
    private int citypage;
    List<NewsInfo.NewslistBean> newsArray = null;
    ZbsdNewsAdapter newsAdapter = null;
    TextView tv_region;
    ImageView imageSearch;
    EditText etSearch;
    /**
     * Region entries parsed from ZBCityJson.cityJson; the picker's first-column index is a
     * position in this list.
     */
    private ArrayList<RegionModel> cardItem = new ArrayList<>();
    private OptionsPickerView pvCustomOptions;
    /**
     * Used only to post delayed refresh and load runnables and to cancel them; handleMessage adds
     * nothing.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Stays 0 until getCategory finds the matching category name, and 0 is the value queryNewsData
     * treats as not ready.
     */
    private int cId;
    private void initViews(){
        // getCategory runs without waiting for its reply; queryNewsData sends nothing until cId is
        // set, and getCategory's callback refreshes again once it is.
        getCategory();
        initCustomOptionPicker();
        // Fills cardItem synchronously from a bundled string rather than from the network.
        parseJSONWithJSONObject(ZBCityJson.cityJson);
         smoothListView = (SmoothListView)getView().findViewById(R.id.smooth_listView1);
        tv_region=(TextView)getView(). findViewById(R.id.tv_region);
        imageSearch=(ImageView)getView().findViewById(R.id.image_search);
        etSearch=(EditText)getView().findViewById(R.id.et_search);
        tv_region.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
    pvCustomOptions.show();
            }
        });
        imageSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        newsArray = new ArrayList<>();
        newsAdapter = new ZbsdNewsAdapter(getContext(),newsArray);
        page=1;
        citypage=1;
        smoothListView.setAdapter(newsAdapter);
        // Load-more stays off until a reply reports more than one page.
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);
        onKey();
    }

    private void onKey(){
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) etSearch.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard through the window token of the focused view before the
                    // refresh starts.
                    imm.hideSoftInputFromWindow(
                            getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS
                    );
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
    }
    private void getCategory(){
        String url="http://m.tender-news.example/tools/newsInfo3.ashx?action=NewsInfoCategory";
        EntityRequest<NewsInfoCategoryModel> request = new EntityRequest<>(url, RequestMethod.GET, NewsInfoCategoryModel.class);
        request( 1, request, new SimpleHttpListener<NewsInfoCategoryModel>() {
            @Override
            public void onSucceed(int what, Result<NewsInfoCategoryModel> result) {
                super.onSucceed(what, result);
                if (result.isSucceed()) {
                    NewsInfoCategoryModel materialItem = result.getResult();
                    if (materialItem.getStatus() == 1) {
                        List<NewsInfoCategoryModel.NewsInfoCategoryBean>newsArray = materialItem.getNewsInfoCategory();
                        int row_num = newsArray.size();
                        // The loop has no break, so if several categories share the name, the last
                        // one's id is kept; if none match, cId stays 0.
                        for(int i=0;i<row_num;i++){
                            if(newsArray.get(i).getCategoryName().equals("消防工程")){
                               cId =newsArray.get(i).getId();
                            }
                        }
                        // Cancels delayed refreshes queued earlier, for example by onResume, so
                        // that only this refresh runs with the new cId.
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
    private void queryNewsData(){
        if (cId == 0) {
            return;
        }
        String url="http://m.tender-news.example/tools/newsInfo3.ashx?action=NewsInfoList";
        EntityRequest<NewsInfo> request = new EntityRequest<>(url, RequestMethod.GET,NewsInfo.class);
        // ps is the page size and pn the 1-based page number.
        request.add("ps", "10");
        request.add("pn", page);
        // cId is sent for the same category as in Search; while it is 0 the guard above skips the
        // query, and getCategory refreshes again once it is set.
        request.add("cid", cId);
        request(1,request, new SimpleHttpListener<NewsInfo>() {
            @Override
            public void onSucceed(int what, Result<NewsInfo> result) {
                if(result.isSucceed()){
                    NewsInfo shopRmItem = result.getResult();
                    total_page = shopRmItem.getPageCount();
                   List<NewsInfo.NewslistBean> rows = shopRmItem.getNewslist();
                    // For example, with a page count of 3, pages 1 and 2 leave load-more on and
                    // page 3 turns it off; a page count of 1 turns it off at once.
                    if(page==total_page){
                        smoothListView.setLoadMoreEnable(false);
                    }else {
                        smoothListView.setLoadMoreEnable(true);
                    }
                    // Rows are appended, so the list clearing that a refresh needs is done in
                    // onRefresh, not here.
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
    private String getCurrentTime() {
        // Formats the current time as month, day and 24-hour time for the pull-to-refresh label.
        CharSequence format = DateFormat.format("MM月dd日 HH:mm",
                new Date());
        return format.toString();
    }
    @Override
    public void onRefresh() {
        // Chooses the mode from the UI text. The region label still reads 地区 with an empty keyword
        // means the unfiltered list. 地区 with a keyword means a keyword search across all regions.
        // Any picked region means a search in that region.
        if (tv_region.getText().toString().equals("地区") && etSearch.getText().toString().equals("")) {
            // The list is cleared inside the delayed runnable, so rows stay visible during the
            // delay.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    newsArray.clear();
                    newsAdapter.notifyDataSetChanged();
                    page =1;
                    queryNewsData();
                    // The refresh indicator stops as soon as the request is sent, not when the
                    // reply arrives.
                    smoothListView.stopRefresh();
                    smoothListView.setRefreshTime(getCurrentTime());
                }
            }, 1000);
        }else if( tv_region.getText().toString().equals("地区")){
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        newsArray.clear();
                        newsAdapter.notifyDataSetChanged();
                        citypage =1;
                        Search("",etSearch.getText().toString());
                        smoothListView.stopRefresh();
                        smoothListView.setRefreshTime(getCurrentTime());
                    }
                }, 1500);
            }else {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        newsArray.clear();
                        newsAdapter.notifyDataSetChanged();
                        citypage =1;
                        Search(cityId,etSearch.getText().toString());
                        smoothListView.stopRefresh();
                        smoothListView.setRefreshTime(getCurrentTime());
                    }
                }, 1500);
            }
        }

    @Override
    public void onLoadMore() {
        if (tv_region.getText().toString().equals("地区") && etSearch.getText().toString().equals("")) {
            // Compares page with total_page before incrementing, so with 3 pages a request is sent
            // for pages 2 and 3 and then the toast appears.
            if (page == total_page) {
                showToast("没有更多数据了");
            } else {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The counter rises inside the runnable, so it changes only when the
                        // request is actually sent.
                        page++;
                        queryNewsData();
                        smoothListView.stopLoadMore();
                    }
                }, 1000);
            }
        }else if( tv_region.getText().toString().equals("地区")){
            // The two filtered modes share citypage, because either one reaches it only after
            // onRefresh has reset it.
            if (citypage == total_page) {
                showToast("没有更多数据了");
            } else {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        citypage++;
                        Search( "",etSearch.getText().toString());
                        smoothListView.stopLoadMore();
                    }
                }, 1000);
            }
        }else {
            if (citypage == total_page) {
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
     * Set only by the picker; cityId is what Search sends as the region id.
     */
    String cityName=null;
    String cityId=null;
    /**
     * 选项选择器
     */
    private void initCustomOptionPicker() {//条件选择器初始化，自定义布局
        // Only the first column is used; options1 indexes cardItem, with getN giving the label and
        // getV the region id.
        pvCustomOptions = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                cityName = cardItem.get(options1).getN();
                cityId=cardItem.get(options1).getV();
                // Changing the label away from 地区 is what switches onRefresh and onLoadMore to the
                // region mode.
                tv_region.setText(cityName);
                onRefresh();
            }
        })
               .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData reports the current selection to the select listener
                                // above, which updates the label and refreshes.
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
        // The picker is handed the cardItem list itself, and initViews fills it afterwards.
        pvCustomOptions.setPicker(cardItem);
    }


    private void Search(String cityId,String search){
        String url="http://m.tender-news.example/tools/newsInfo3.ashx?action=NewsInfoList";
        EntityRequest<NewsInfo> request = new EntityRequest<>(url, RequestMethod.GET,NewsInfo.class);
        // rid may be empty, which the keyword-only mode uses to search every region.
        request.add("rid", cityId);
        request.add("key",search);
        request.add("ps", "10");
        request.add("pn", citypage);
        // cid keeps filtered results in the same category as the unfiltered list.
        request.add("cid", cId);
        request(1,request, new SimpleHttpListener<NewsInfo>() {
            @Override
            public void onSucceed(int what, Result<NewsInfo> result) {
                super.onSucceed(what, result);
                if(result.isSucceed()){
                   NewsInfo shopRmItem = result.getResult();
                    total_page = shopRmItem.getPageCount();
                    List<NewsInfo.NewslistBean> rows = shopRmItem.getNewslist();
                    // Uses citypage in place of page but toggles load-more the same way as
                    // queryNewsData.
                    if(citypage==total_page){
                        smoothListView.setLoadMoreEnable(false);
                    }else {
                        smoothListView.setLoadMoreEnable(true);
                    }
                    newsArray.addAll(rows);
                    newsAdapter.notifyDataSetChanged();

                }else {
                    newsArray.clear();
                    newsAdapter.notifyDataSetChanged();
                    // The toast is shown only while the fragment is attached, since the reply can
                    // arrive after it has left.
                    if(isAdded()){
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

    private void getCityModel() {
        String url = "http://m.tender-news.example/tools/inviteTenderRegion.json";
        EntityRequest<RegionModel> request = new EntityRequest<>(url, RequestMethod.GET, RegionModel.class);

        request( 1, request, new SimpleHttpListener<RegionModel>() {
            @Override
            public void onSucceed(int what, Result<RegionModel> result) {
                super.onSucceed(what, result);

            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }
    /**
     * Each array element must carry string keys n and v. getString throws on a missing key, and
     * the single catch ends the whole loop. For example, if the third entry lacks v, only the
     * first two regions are added.
     */
    private  void parseJSONWithJSONObject(String cityJson){
        try{
            JSONArray jsonArray=new JSONArray(cityJson);
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonobject=jsonArray.getJSONObject(i);
                String city_name=jsonobject.getString("n");
                String city_num=jsonobject.getString("v");
                // The constructor takes the id first and the name second, the reverse of the parse
                // order.
                cardItem.add(new RegionModel(city_num,city_name));
               }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
