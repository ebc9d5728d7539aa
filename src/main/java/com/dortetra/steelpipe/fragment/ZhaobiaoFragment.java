/*
 * Shows a paged list of news items from one category, fetched over HTTP, with a region picker and
 * a keyword box that switch the list to a filtered query. Startup looks up the category id, fills
 * the picker from the bundled ZBCityJson string and wires the views. onRefresh then picks
 * queryNewsData (no filter, counter page) or Search (region and/or keyword, counter citypage), and
 * both append reply rows to newsArray behind newsAdapter. Refreshes and load-more steps run as
 * delayed runnables on mHandler. requestSeq is bumped on every clear so that replies to an earlier
 * query are dropped.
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
 * Receives pull-to-refresh and load-more callbacks from SmoothListView through onRefresh and
 * onLoadMore.
 */
public class ZhaobiaoFragment extends BaseFragment implements SmoothListView.ISmoothListViewListener {

    TextView tv_region;
    ImageView imageSearch;
    EditText et_search;

    SmoothListView smoothListView;

    /**
     * Passed to ZbsdNewsAdapter; every change in this class is followed by notifyDataSetChanged so
     * the list view matches it.
     */
    List<NewsInfo.NewslistBean> newsArray = null;
    ZbsdNewsAdapter newsAdapter = null;
    /**
     * 1-based page sent as "pn" by queryNewsData when no region or keyword is set.
     */
    private int page;
    /**
     * 1-based page sent as "pn" by Search; reset to 1 on each filtered refresh.
     */
    private int citypage;
    /**
     * Set from the most recent reply of either query, so both page and citypage are compared
     * against it.
     */
    private int total_page;// 总页数
    /**
     * Stays 0 until getCategory finds the matching category; queryNewsData sends nothing while it
     * is 0.
     */
    private int cId;
    private int requestSeq;// 每次清空列表后递增，旧请求的结果不再追加

    private OptionsPickerView pvCustomOptions;

    /**
     * Regions parsed from ZBCityJson, in order, so a picker index options1 maps straight to
     * cardItem.get(options1).
     */
    private ArrayList<RegionModel> cardItem = new ArrayList<>();

    /**
     * handleMessage adds nothing; the handler only runs delayed runnables, and getCategory cancels
     * all pending ones at once.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Set from the picked region's "v" value and sent as "rid"; null until the user picks a
     * region.
     */
    String cityId = null;
    String cityName = null;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_zhaobiao;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Views are looked up here through getView(), which is non-null once the fragment's view
        // has been created.
        super.onActivityCreated(savedInstanceState);
        initTitle(getView());
        initViews();
    }

    private void initTitle(View view) {
        CustomTitleBar customTitleBar = view.findViewById(R.id.find_title);
        final TypedValue typedValue = new TypedValue();
        // With resolveRefs true, typedValue.data holds the final color value of the main_bar
        // attribute rather than a reference.
        getActivity().getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int colorPrimary = typedValue.data;
        customTitleBar.setBackgroundColor(colorPrimary);
        TextView title = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.title_c_textview, null);
        title.setText("招标速递");
        title.setTextColor(getResources().getColor(R.color.humming_bird));
        customTitleBar.setCenterView(title);
        // The bar is fully built but then hidden, so it takes no space in the layout.
        customTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the list from its first page under whichever filter is showing.
        onRefresh();
    }

    private void initViews() {
        // Started first; when its reply arrives it sets cId and triggers another refresh.
        getCategory();
        initCustomOptionPicker();
        //城市数据
        parseJSONWithJSONObject(ZBCityJson.cityJson);
        smoothListView = getView().findViewById(R.id.smooth_listView1);
        tv_region = getView().findViewById(R.id.tv_region);
        imageSearch = getView().findViewById(R.id.image_search);
        et_search = getView().findViewById(R.id.et_search);
        tv_region.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pvCustomOptions.show();
            }
        });
        imageSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        newsArray = new ArrayList<>();
        newsAdapter = new ZbsdNewsAdapter(getContext(), newsArray);
        page = 1;
        citypage = 1;
        smoothListView.setAdapter(newsAdapter);
        // Load-more stays off until a reply reports more pages than the current one.
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);

        onKey();
    }

    private void onKey() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false lets other IME actions keep
                // their default handling.
                boolean flag = false;
                // 修改回车键功能
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    onRefresh();
                    flag = true;
                }
                return flag;
            }
        });
    }

    private void getCategory() {
        String url = "http://m.pipenews.example/tools/newsInfo3.ashx?action=NewsInfoCategory";
        EntityRequest<NewsInfoCategoryModel> request = new EntityRequest<>(url, RequestMethod.GET, NewsInfoCategoryModel.class);

        request(1, request, new SimpleHttpListener<NewsInfoCategoryModel>() {
            @Override
            public void onSucceed(int what, Result<NewsInfoCategoryModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed() && t.getResult().getStatus() == 1) {
                    List<NewsInfoCategoryModel.NewsInfoCategoryBean> rows = t.getResult().getNewsInfoCategory();
                    int rowSize = rows.size();
                    for (int i = 0; i < rowSize; i++) {
                        // If several rows match, the last one wins; if none match, cId stays 0 and
                        // the unfiltered list never loads.
                        if (rows.get(i).getCategoryName().equals("钢材")) {
                            cId = rows.get(i).getId();
                        }
                    }
                    // Cancels refreshes queued earlier, such as the one from onResume that ran
                    // while cId was 0, so only the refresh below runs.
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

    private void queryNewsData() {
        String url = "http://m.pipenews.example/tools/newsInfo3.ashx?action=NewsInfoList";
        EntityRequest<NewsInfo> request = new EntityRequest<>(url, RequestMethod.GET, NewsInfo.class);
        request.add("ps", "10");
        request.add("pn", page);
        // cId starts at 0 and is only set when getCategory's response arrives; no request is sent
        // before that, and getCategory refreshes again once it arrives.
        if (cId == 0) {
            return;
        }
        request.add("cid", cId);
        // Captured so the reply can tell whether the list was cleared for a newer query while this
        // request was in flight.
        final int seq = requestSeq;
        request(1, request, new SimpleHttpListener<NewsInfo>() {
            @Override
            public void onSucceed(int what, Result<NewsInfo> t) {
                // A refresh after this request was sent incremented requestSeq, so these rows
                // belong to an older query and are discarded.
                if (seq != requestSeq) return;
                if (t.isSucceed()) {
                    NewsInfo shopRmItem = t.getResult();
                    total_page = shopRmItem.getPageCount();
                    List<NewsInfo.NewslistBean> rows = shopRmItem.getNewslist();
                    // Example: pageCount 3 and page 3 disables load-more; page 1 of 3 enables it.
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
                // Shown only for network failure; a reply that arrives but is not a success is
                // ignored silently.
                showToast("联网失败");
            }
        });
    }

    private String getCurrentTime() {
        // Month, day and 24-hour time with Chinese unit characters, shown as the list's last
        // refresh time.
        return DateFormat.format("MM月dd日 HH:mm", new Date()).toString();
    }

    @Override
    public void onRefresh() {
        // Filtered mode applies when the region label differs from "地区" or the search box is
        // non-empty; otherwise the plain category list is used.
        if (!tv_region.getText().toString().equals("地区") || !et_search.getText().toString().equals("")) {
            if (tv_region.getText().toString().equals("地区")) {
                // Keyword only: Search is called with an empty rid.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        newsArray.clear();
                        // Incremented together with the clear so replies to requests sent before
                        // this point are dropped.
                        requestSeq++;
                        citypage = 1;
                        Search("", et_search.getText().toString());
                        // The refresh indicator stops as soon as the request is sent, not when its
                        // reply arrives.
                        smoothListView.stopRefresh();
                        smoothListView.setRefreshTime(getCurrentTime());
                    }
                }, 1500);
            } else {
                // A region is chosen, so its cityId is sent together with whatever keyword is
                // typed.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        newsArray.clear();
                        requestSeq++;
                        citypage = 1;
                        Search(cityId, et_search.getText().toString());
                        smoothListView.stopRefresh();
                        smoothListView.setRefreshTime(getCurrentTime());
                    }
                }, 1500);
            }
        } else {
            // No filter: restart at page 1 of the category list after a shorter delay.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    newsArray.clear();
                    requestSeq++;
                    page = 1;
                    queryNewsData();
                    smoothListView.stopRefresh();
                    smoothListView.setRefreshTime(getCurrentTime());
                }
            }, 1000);
        }
    }

    @Override
    public void onLoadMore() {
        // Same mode test as onRefresh, inverted, so the counter advanced matches the query that
        // filled the list.
        if (tv_region.getText().toString().equals("地区") && et_search.getText().toString().equals("")) {
            // Example: page 2 with total_page 3 posts a request for pn 3; at page 3 only the toast
            // is shown.
            if (page == total_page)
                showToast("没有更多数据了");
            else
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // requestSeq is not changed here, so this page's rows are appended after
                        // the ones already shown.
                        page++;
                        queryNewsData();
                        smoothListView.stopLoadMore();
                    }
                }, 1000);
        } else {
            if (tv_region.getText().toString().equals("地区")) {
                if (citypage == total_page)
                    showToast("没有更多数据了");
                else
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            citypage++;
                            Search("", et_search.getText().toString());
                            smoothListView.stopLoadMore();
                        }
                    }, 1000);
            } else {
                if (citypage == total_page)
                    showToast("没有更多数据了");
                else
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            citypage++;
                            Search(cityId, et_search.getText().toString());
                            smoothListView.stopLoadMore();
                        }
                    }, 1000);
            }
        }
    }

    private void initCustomOptionPicker() {//条件选择器初始化，自定义布局
        // Only the first level is used; options1 indexes cardItem, and choosing a region refreshes
        // the list under the new filter.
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
                final ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData delivers the current selection to the select listener above
                        // before the dialog closes.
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

        // Fills the single-level picker; cardItem is filled later in initViews by
        // parseJSONWithJSONObject.
        pvCustomOptions.setPicker(cardItem);

    }

    /**
     * Sends region id, keyword, page size 10, citypage and cId; an empty cityId means any region.
     */
    private void Search(String cityId, String key) {
        String url = "http://m.pipenews.example/tools/newsInfo3.ashx?action=NewsInfoList";
        EntityRequest<NewsInfo> request = new EntityRequest<>(url, RequestMethod.GET, NewsInfo.class);
        request.add("rid", cityId);
        request.add("key", key);
        request.add("ps", "10");
        request.add("pn", citypage);
        request.add("cid", cId);
        final int seq = requestSeq;
        request(1, request, new SimpleHttpListener<NewsInfo>() {
            @Override
            public void onSucceed(int what, Result<NewsInfo> t) {
                super.onSucceed(what, t);
                // Same stale-reply check as queryNewsData, done after the base listener has
                // handled the reply.
                if (seq != requestSeq) return;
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
                } else {
                    // A reply that is not a success empties the list instead of keeping the older
                    // rows.
                    newsArray.clear();
                    newsAdapter.notifyDataSetChanged();
                    // The toast needs the fragment attached to its activity, which may no longer
                    // hold when the reply arrives.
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
        String url = "http://m.pipenews.example/tools/inviteTenderRegion.json";
        EntityRequest<RegionModel> request = new EntityRequest<>(url, RequestMethod.GET, RegionModel.class);
        request(1, request, new SimpleHttpListener<RegionModel>() {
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

    private void parseJSONWithJSONObject(String jsonData) {
        try {
            // Expects a JSON array of objects, each with string fields "n" (shown name) and "v"
            // (id sent as rid).
            JSONArray jsonArray = new JSONArray(jsonData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String city_name = jsonObject.getString("n");
                String city_num = jsonObject.getString("v");
                // RegionModel takes the id first and the name second; the picker later reads them
                // with getV and getN.
                cardItem.add(new RegionModel(city_num, city_name));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
