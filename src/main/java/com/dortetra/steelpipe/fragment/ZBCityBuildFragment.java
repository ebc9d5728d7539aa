/*
 * Shows a paged list of news items from the category named 城市建设, fetched over HTTP and optionally
 * narrowed by a region and a search key. On start-up, initViews asks for the category list to
 * learn cId, builds the region picker from a bundled JSON array, and wires the region label, the
 * search icon and the keyboard search action so they lead to onRefresh. onRefresh and onLoadMore
 * choose a fetch path from the UI state. When no region and no key are set, queryNewsData pages
 * with page; otherwise Search pages with citypage. Both paths run as delayed work on mHandler,
 * append to the shared newsArray and record total_page, which decides whether load-more stays
 * enabled.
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

public class ZBCityBuildFragment extends BaseFragment implements SmoothListView.ISmoothListViewListener {
    TextView tv_region;
    ImageView imageSearch;
    EditText etSearch;

    SmoothListView smoothListView;
    /**
     * Backing list handed to newsAdapter once in initViews; both fetch paths append to this same
     * instance and every refresh clears it first.
     */
    List<NewsInfo.NewslistBean> newsArray = null;
    ZbsdNewsAdapter newsAdapter = null;
    /**
     * Page counter for the queryNewsData path; it starts at 1, is reset to 1 on refresh and grows
     * by one per load-more.
     */
    private int page;
    /**
     * Page counter for the Search path, kept separately from page but following the same reset and
     * increment rules.
     */
    private int citypage;
    /**
     * Page count from the most recent successful response of either path; onLoadMore compares it
     * with whichever counter the current mode uses.
     */
    private int total_page;
    private OptionsPickerView pvCustomOptions;
    /**
     * Regions parsed from ZBCityJson.cityJson; the picker's first-level index options1 points into
     * this list.
     */
    private ArrayList<RegionModel> cardItem = new ArrayList<>();
    private Handler mHandler = new Handler() {
        //这里覆写handleMessage方法
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };
    /**
     * Id of the 城市建设 category, 0 until getCategory's callback finds it; Search sends it as the cid
     * parameter even while it is still 0.
     */
    private int cId;
    /**
     * Set together with cityName when a picker option is chosen; Search sends it as rid once the
     * region label no longer reads 地区.
     */
    String cityId = null;
    String cityName = null;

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

        // Both steps look views up through getView(), so they run here, after the fragment's view
        // exists.
        initTitle(getView());
        initViews();
    }

    private void initTitle(View view) {
        CustomTitleBar bar = (CustomTitleBar) view.findViewById(R.id.find_title);
        TypedValue typedValue = new TypedValue();
        // The theme attribute main_bar is resolved into typedValue, whose data field holds the
        // colour applied to the bar.
        getActivity().getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int color = typedValue.data;
        bar.setBackgroundColor(color);
        TextView centerTextView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.title_c_textview, null);
        centerTextView.setText("招标速递");
        centerTextView.setTextColor(getResources().getColor(R.color.humming_bird));
        bar.setCenterView(centerTextView);
        // The bar is styled and given a centre title, but it ends up hidden, so none of this is
        // visible.
        bar.setVisibility(View.GONE);
    }

    private void initViews() {
        // The category request is only sent here; its answer arrives later and sets cId.
        getCategory();
        initCustomOptionPicker();
        // Fills cardItem with the bundled regions that the picker offers.
        parseJSONWithJSONObject(ZBCityJson.cityJson);
        smoothListView = (SmoothListView) getView().findViewById(R.id.smooth_listView1);

        tv_region = (TextView) getView().findViewById(R.id.tv_region);//城市的查找
        imageSearch = (ImageView) getView().findViewById(R.id.image_search);//搜索
        etSearch = (EditText) getView().findViewById(R.id.et_search);//输入框
        // Tapping the region label opens the picker; choosing an option updates the label and
        // triggers onRefresh through the picker's listener.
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
        newsAdapter = new ZbsdNewsAdapter(getContext(), newsArray);

        // Both counters start at 1 because the first page is requested as pn=1.
        page = 1;
        citypage = 1;
        smoothListView.setAdapter(newsAdapter);
        // Load-more stays off until a response reports more pages than the current counter.
        smoothListView.setLoadMoreEnable(false);
        // 设置监听器
        smoothListView.setSmoothListViewListener(this);

        onKey();
    }

    private void onKey() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed by returning true;
                // other actions return false so the default handling still happens.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) etSearch.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard before reloading with the typed key.
                    imm.hideSoftInputFromWindow(
                            getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    //获取文章的CategoryModel
    private void getCategory() {
        String url = "http://m.tenderapp.example/tools/newsInfo3.ashx?action=NewsInfoCategory";
        EntityRequest<NewsInfoCategoryModel> request = new EntityRequest<>(url, RequestMethod.GET, NewsInfoCategoryModel.class);

        request(1, request, new SimpleHttpListener<NewsInfoCategoryModel>() {

            @Override
            public void onSucceed(int what, Result<NewsInfoCategoryModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    // The category list is only used when the request succeeded and the body
                    // reports status 1.
                    if (t.getResult().getStatus() == 1) {
                        List<NewsInfoCategoryModel.NewsInfoCategoryBean> newsC = t.getResult().getNewsInfoCategory();
                        int nums = newsC.size();
                        // Scans every category by name; if several match, the last one wins, and
                        // if none match, cId stays 0.
                        for (int i = 0; i < nums; i++) {
                            if(newsC.get(i).getCategoryName().equals("城市建设"))
                            {
                                cId = newsC.get(i).getId();
                            }
                        }
                        if (cId != 0) {
                            // Drops every pending delayed refresh or load-more, for example one
                            // posted by onResume, so that only the refresh started here runs once
                            // cId is known.
                            mHandler.removeCallbacksAndMessages(null);
                            onRefresh();
                        }

                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    private void queryNewsData() {
        String url = "http://m.tenderapp.example/tools/newsInfo3.ashx?action=NewsInfoList";
        EntityRequest<NewsInfo> request = new EntityRequest<>(url, RequestMethod.GET, NewsInfo.class);

        // Asks for 10 items per page, with page as the page number.
        request.add("ps", "10");
        request.add("pn", page);
        // cId is filled in by getCategory's callback; a refresh that fires before that answer
        // arrives is skipped, and getCategory refreshes again once cId is known.
        if (cId == 0) {
            return;
        }
        request.add("cid", cId);//城市新闻
        request(1, request, new SimpleHttpListener<NewsInfo>() {

            @Override
            public void onSucceed(int what, Result<NewsInfo> t) {
                if (t.isSucceed()) {
                    NewsInfo shopRmItem = t.getResult();
                    total_page = shopRmItem.getPageCount();
                    List<NewsInfo.NewslistBean> rows = shopRmItem.getNewslist();
                    // For example, with a pageCount of 3, page 3 turns load-more off, while page 1
                    // or 2 leaves it on.
                    if (page == total_page) {
                        smoothListView.setLoadMoreEnable(false);
                    } else {
                        smoothListView.setLoadMoreEnable(true);
                    }
                    // Rows are appended; a refresh has already cleared the list, so after a
                    // refresh it holds only the first page.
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
        // Formats the current time as month and day followed by a 24-hour hour and minute, shown
        // as the last refresh time.
        return DateFormat.format("MM月dd日 HH:mm", new Date()).toString();
    }

    @Override
    public void onRefresh() {
        // The mode comes from the UI. With the label reading 地区 and an empty key, the plain
        // category list loads after 1000 ms. Each branch clears the list, resets its counter,
        // sends the request and stops the refresh indicator right after sending, without waiting
        // for the answer.
        if (tv_region.getText().toString().equals("地区") && etSearch.getText().toString().equals("")) {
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
        } else if (tv_region.getText().toString().equals("地区")) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    newsArray.clear();
                    citypage = 1;
                    Search("", etSearch.getText().toString());
                    smoothListView.stopRefresh();

                    smoothListView.setRefreshTime(getCurrentTime());
                }
            }, 1500);
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    newsArray.clear();
                    citypage = 1;
                    Search(cityId, etSearch.getText().toString());
                    smoothListView.stopRefresh();

                    smoothListView.setRefreshTime(getCurrentTime());
                }
            }, 1500);
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more uses the same three modes as onRefresh and shows a toast instead when the
        // mode's counter already equals total_page.
        if (tv_region.getText().toString().equals("地区") && etSearch.getText().toString().equals("")) {
            if (page == total_page) {
                showToast("没有更多数据了");
            } else {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The counter is raised inside the delayed task, just before the request
                        // that uses it.
                        page = page + 1;
                        queryNewsData();
                        smoothListView.stopLoadMore();
                    }
                }, 1000);
            }
        } else if (tv_region.getText().toString().equals("地区")) {
            // For example, with total_page 4 and citypage 2, the task raises citypage to 3 and
            // Search asks for pn=3.
            if (citypage == total_page) {
                showToast("没有更多数据了");
            } else {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        citypage = citypage + 1;
                        Search("", etSearch.getText().toString());
                        smoothListView.stopLoadMore();
                    }
                }, 1000);
            }
        } else {
            if (citypage == total_page) {
                showToast("没有更多数据了");
            } else {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        citypage = citypage + 1;
                        Search(cityId, etSearch.getText().toString());
                        smoothListView.stopLoadMore();
                    }
                }, 1000);
            }
        }
    }

    /**
     * Builds a dialog-style picker with a custom layout whose buttons are wired in customLayout.
     */
    private void initCustomOptionPicker() {//条件选择器初始化，自定义布局

        pvCustomOptions = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only the first-level index is used; it picks the region whose name goes to the
                // label and whose value becomes cityId.
                cityName = cardItem.get(options1).getN();
                cityId = cardItem.get(options1).getV();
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
                                // returnData reports the current selection, which reaches
                                // onOptionsSelect above, and then the dialog closes; the cancel
                                // icon only closes it.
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

        // A single-level picker fed with cardItem.
        pvCustomOptions.setPicker(cardItem);//一级选择器

    }


    /**
     * Sends the region id as rid and the typed text as key, along with the page size, citypage and
     * cId, to the same NewsInfoList action that queryNewsData uses.
     */
    private void Search(String cityId, String key) {
        String url = "http://m.tenderapp.example/tools/newsInfo3.ashx?action=NewsInfoList";
        EntityRequest<NewsInfo> request = new EntityRequest<>(url, RequestMethod.GET, NewsInfo.class);
        request.add("rid", cityId);
        request.add("key", key);
        request.add("ps", "10");
        request.add("pn", citypage);
        request.add("cid", cId);
        request(1, request, new SimpleHttpListener<NewsInfo>() {

            @Override
            public void onSucceed(int what, Result<NewsInfo> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    NewsInfo shopRmItem = t.getResult();
                    total_page = shopRmItem.getPageCount();
                    List<NewsInfo.NewslistBean> rows = shopRmItem.getNewslist();
                    // Same paging rule as queryNewsData, applied to citypage.
                    if (citypage == total_page) {
                        smoothListView.setLoadMoreEnable(false);
                    } else {
                        smoothListView.setLoadMoreEnable(true);
                    }
                    newsArray.addAll(rows);
                    newsAdapter.notifyDataSetChanged();
                } else {
                    // An unsuccessful result empties the list and the adapter.
                    newsArray.clear();
                    newsAdapter.notifyDataSetChanged();
                    // The toast is shown only while isAdded() reports that the fragment is
                    // attached.
                    if (isAdded()) {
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
        String url = "http://m.tenderapp.example/tools/inviteTenderRegion.json";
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

    /**
     * Each array element needs string fields n and v; the RegionModel constructor takes v first
     * and n second.
     */
    private void parseJSONWithJSONObject(String JsonData) {//解析JSON
        try {
            JSONArray jsonArray = new JSONArray(JsonData);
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
