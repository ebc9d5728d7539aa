/*
 * Shows a paged list of news for the category named 交通工程. The list can be narrowed by a region
 * chosen from the bundled city list and by a search keyword. onActivityCreated builds the views,
 * loads the regions and starts an asynchronous category lookup. onResume, the search button, the
 * keyboard search action, the region picker and the category callback all go through onRefresh.
 * onRefresh and onLoadMore pick one of three modes from the region label and the search text.
 * Plain paging uses queryNewsData with page, filtered paging uses Search with citypage, and both
 * append rows to the shared newsArray and set total_page.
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
 * 交通工程推送
 */

public class ZBTrafficFragment extends BaseFragment implements SmoothListView.ISmoothListViewListener{

    SmoothListView smoothListView;
    List<NewsInfo.NewslistBean> newsArray = null;
    ZbsdNewsAdapter newsAdapter = null;
    TextView tv_region;
    ImageView imageSearch;
    EditText etSearch;
    /**
     * Server id of the 交通工程 category; it is 0 until getCategory's callback finds a match.
     */
    private int cId;
    /**
     * 1-based page number for the unfiltered list; citypage is the counter for region or keyword
     * searches, and total_page is shared by both paths and overwritten by whichever response
     * arrives last.
     */
    private int page;
    private int total_page;
    private int citypage;
    private OptionsPickerView pvCustomOptions;
    /**
     * Region options, each holding a display name and an id, filled once by
     * parseJSONWithJSONObject and shown by the picker in this order, so a picker index maps
     * straight back to an entry here.
     */
    private ArrayList<RegionModel> cardItem = new ArrayList();

    /**
     * Used to delay refresh and load-more work on the main thread; handleMessage adds nothing to
     * the default, and getCategory empties its queue before posting a fresh refresh.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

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

    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }
    /**
     * Colours the title bar from the theme attribute main_bar and gives it a centred label, then
     * sets it to GONE, so the bar takes no space in the layout.
     */
    private void initTitle(View view){
        CustomTitleBar titleBar = (CustomTitleBar) view.findViewById(R.id.find_title);
        TypedValue value = new TypedValue();
        getActivity().getTheme().resolveAttribute(R.attr.main_bar, value, true);
        int color = value.data;
        titleBar.setBackgroundColor(color);

        TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.title_c_textview, null);
        textView.setText("招标速递");
        textView.setTextColor(getResources().getColor(R.color.humming_bird));
        titleBar.setCenterView(textView);
        titleBar.setVisibility(View.GONE);

    }

    private void initViews(){


        // The category request is asynchronous; until it returns cId is 0 and queryNewsData sends
        // nothing, and its callback refreshes again once cId is known.
        getCategory();
        initCustomOptionPicker();
        // Region rows come from the bundled ZBCityJson string rather than from a network request.
        parseJSONWithJSONObject(ZBCityJson.cityJson);
        smoothListView = (SmoothListView) getView().findViewById(R.id.smooth_listView1);
        tv_region = (TextView) getView().findViewById(R.id.tv_region);
        imageSearch = (ImageView) getView().findViewById(R.id.image_search);
        etSearch = (EditText) getView().findViewById(R.id.et_search);
        tv_region.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen region is handled in onOptionsSelect inside initCustomOptionPicker.
                pvCustomOptions.show();
            }
        });
        imageSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        newsArray = new ArrayList<NewsInfo.NewslistBean>();
        newsAdapter = new ZbsdNewsAdapter(getContext(), newsArray);
        // Both counters start at 1, the same value the refresh branches reset them to.
        page = 1;
        citypage = 1;
        smoothListView.setAdapter(newsAdapter);
        // Load-more stays off until a response reports that the current page is not the last one.
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);
        onKey();


    }

    /**
     * Set only by the picker; the branch that sends cityId runs only once the label no longer
     * reads 地区, and the picker is what changes the label.
     */
    String cityId = null;
    String cityName = null;

    //搜索监听
    private void onKey(){

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action is consumed; returning false lets the EditText
                // handle any other action in its usual way.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) etSearch.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Fetches all news categories and keeps the id of the one named 交通工程; if several match, the
     * last one wins, and if none match cId stays 0. The result is used only when the response
     * succeeded and its status is 1.
     */
    private void getCategory() {
        String url = "http://m.steeltender.example/tools/newsInfo3.ashx?action=NewsInfoCategory";
        EntityRequest<NewsInfoCategoryModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, NewsInfoCategoryModel.class);
        request(1, entityRequest, new SimpleHttpListener<NewsInfoCategoryModel>() {
            @Override
            public void onSucceed(int what, Result<NewsInfoCategoryModel> t) {
                super.onSucceed(what, t);

                if (t.isSucceed() && t.getResult().getStatus() == 1) {
                    List<NewsInfoCategoryModel.NewsInfoCategoryBean> list = t.getResult().getNewsInfoCategory();
                    int total = list.size();
                    for (int i = 0; i < total; i++) {
                        if (list.get(i).getCategoryName().equals("交通工程")) {
                            cId = list.get(i).getId();
                        }
                    }
                    // Dropping every pending runnable cancels refresh or load-more work still
                    // waiting, such as the one onResume posted while cId was 0, so only the
                    // refresh posted next clears and fills the list.
                    mHandler.removeCallbacksAndMessages(null);
                    onRefresh();
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    /**
     * Requests one page of 10 items for cId and appends the rows to newsArray rather than
     * replacing them, so callers clear the list first when starting over. For example, with a
     * pageCount of 3, pages 1 and 2 enable load-more and page 3 disables it.
     */
    private void queryNewsData() {
        if (cId == 0) {
            return;
        }
        String url = "http://m.steeltender.example/tools/newsInfo3.ashx?action=NewsInfoList";
        EntityRequest<NewsInfo> entityRequest = new EntityRequest<>(url, RequestMethod.GET, NewsInfo.class);
        entityRequest.add("ps", "10");
        entityRequest.add("pn", page);
        entityRequest.add("cid", cId);
        request(1, entityRequest, new SimpleHttpListener<NewsInfo>() {
            @Override
            public void onSucceed(int what, Result<NewsInfo> t) {
                if (t.isSucceed()) {
                    NewsInfo shopRmItem = t.getResult();
                    total_page = shopRmItem.getPageCount();
                    List<NewsInfo.NewslistBean> rows = shopRmItem.getNewslist();
                    if (page == total_page) {
                        smoothListView.setLoadMoreEnable(false);
                    } else {
                        smoothListView.setLoadMoreEnable(true);
                    }
                    newsArray.addAll(rows);
                    newsAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                // Only transport failures show this toast; a response whose isSucceed is false
                // leaves the list unchanged and silent.
                showToast("联网失败");
            }
        });
    }

    private String getCurrentTime() {
        return DateFormat.format("MM月dd日 HH:mm", new Date()).toString();
    }

    /**
     * Chooses the mode when called. If the label reads 地区 and the search text is empty, the plain
     * category list is paged. If the label reads 地区 and there is text, the keyword is searched
     * over all regions with an empty rid. Any other label searches the picked cityId plus the
     * text. Each runnable clears newsArray and resets its own counter, then stops the refresh
     * animation at once without waiting for the response. The keyword is read when the runnable
     * runs, 1.5 s later.
     */
    @Override
    public void onRefresh() {
        if (tv_region.getText().toString().equals("地区")&& etSearch.getText().toString().equals("")){

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    newsArray.clear();
                    page = 1;
                    queryNewsData();
                    smoothListView.stopRefresh();
                    smoothListView.setRefreshTime(getCurrentTime());
                }
            }, 1000);
        }else if (tv_region.getText().toString().equals("地区")){

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    newsArray.clear();
                    citypage=1;
                    Search("",etSearch.getText().toString());
                    smoothListView.stopRefresh();
                    smoothListView.setRefreshTime(getCurrentTime());
                }
            }, 1500);
        }else{
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    newsArray.clear();
                    citypage=1;
                    Search(cityId,etSearch.getText().toString());
                    smoothListView.stopRefresh();
                    smoothListView.setRefreshTime(getCurrentTime());
                }
            }, 1500);
        }

    }

    /**
     * Repeats onRefresh's three-way test so the counter that advances matches the request path in
     * use. It compares with total_page from the latest response: citypage 2 with a total_page of 2
     * shows the no-more toast instead of posting a request.
     */
    @Override
    public void onLoadMore() {
        if (tv_region.getText().toString().equals("地区")&& etSearch.getText().toString().equals("")){
            if (page == total_page) {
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
        }else if (tv_region.getText().toString().equals("地区")){
            if (citypage == total_page) {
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
        }else{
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
     * Only the first column is used: options1 indexes cardItem for the region's name and id, the
     * label shows the name, and the refresh that follows takes the region branch.
     */
    private void initCustomOptionPicker() {
        //条件选择器
        pvCustomOptions = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                cityName = cardItem.get(options1).getN();
                cityId = cardItem.get(options1).getV();
                tv_region.setText(cityName);
                onRefresh();

            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData passes the current selection to onOptionsSelect above before
                        // the dialog closes; the cancel icon only dismisses, so the region stays
                        // as it was.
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

        pvCustomOptions.setPicker(cardItem);//添加数据
    }

    /**
     * Sends the same list request as queryNewsData with rid and key added and citypage as the page
     * number; rid is an empty string when searching all regions. A response whose isSucceed is
     * false clears the list. If the fragment is still attached, the user is then told that nothing
     * matched.
     */
    private void Search(String cityId,String key){
        String url = "http://m.steeltender.example/tools/newsInfo3.ashx?action=NewsInfoList";
        EntityRequest<NewsInfo> entityRequest = new EntityRequest<>(url, RequestMethod.GET, NewsInfo.class);
        entityRequest.add("rid", cityId);
        entityRequest.add("key", key);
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
                    if (citypage == total_page) {
                        smoothListView.setLoadMoreEnable(false);
                    } else {
                        smoothListView.setLoadMoreEnable(true);
                    }
                    newsArray.addAll(rows);
                    newsAdapter.notifyDataSetChanged();
                }else{
                    newsArray.clear();
                    newsAdapter.notifyDataSetChanged();
                    if (isAdded())
                    showToast("没有您搜索的数据");
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);

            }
        });
    }
    private void getCityModel() {
        String url = "http://m.steeltender.example/tools/inviteTenderRegion.json";
        EntityRequest<RegionModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, RegionModel.class);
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

    // 解析地址json
    private void parseJSONWithJSONObject(String jsonData) {
        try {

            // Each element's n becomes the display name and v becomes the id. An exception stops
            // the loop and is only printed, which keeps the regions read so far.
            JSONArray jsonArray = new JSONArray(jsonData);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String city_name = jsonObject.getString("n");
                String city_num = jsonObject.getString("v");
                cardItem.add(new RegionModel(city_num, city_name));

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
