/*
 * Shows a paged, pull-to-refresh list of tender news for one news category, fetched from a web
 * service, with optional filtering by region and keyword. At startup it asks the service for the
 * category list to find the category id, builds a region picker from bundled JSON, and wires up
 * the list, search box and region label. Each refresh and load-more runs as a delayed runnable on
 * mHandler. It picks one of three modes from the region label and search text: plain paging
 * through queryNewsData with page, or a keyword-only or region-plus-keyword search through Search
 * with citypage. Both request paths set total_page and append to newsArray, which the adapter
 * shows.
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
 * SmoothListView calls onRefresh and onLoadMore on this listener, and the class also calls
 * onRefresh itself on resume, search and region selection.
 */
public class ZBSteelWorkFragment extends BaseFragment implements SmoothListView.ISmoothListViewListener {
    SmoothListView smoothListView;
    /**
     * 地区的textview
     */
    TextView tv_region;
    /**
     * 搜索按钮
     */
    ImageView imageSearch;
    /**
     * 搜索框
     */
    EditText etSearch;

    /**
     * Both request callbacks append to this list and each refresh clears it, so every change must
     * be followed by notifyDataSetChanged on newsAdapter.
     */
    List<NewsInfo.NewslistBean> newsArray = null;
    ZbsdNewsAdapter newsAdapter = null;

    /**
     * 当前页数
     */
    private int page;

    /**
     * 总页数
     */
    private int total_page;

    /**
     * 设置一个handler，用于处理延时任务
     */
    private Handler mHandler = new Handler() {
        // No messages are handled. The handler only posts delayed runnables and lets getCategory
        // cancel them.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * 自定义city picker
     */
    private OptionsPickerView pvCustomOptions;

    /**
     * 地区
     */
    private ArrayList<RegionModel> cardItem = new ArrayList<>();

    /**
     * 钢结构工程分类id
     */

    private int cId;

    /**
     * Both stay null until a region is picked. The region branches of onRefresh and onLoadMore run
     * only after a pick replaces the "地区" placeholder on tv_region.
     */
    String cityId = null;
    String cityName = null;

    /**
     * 搜索结果的当前页数
     */
    private int citypage;

    /**
     * Reloads the list every time the fragment comes back to the foreground, including its first
     * display after onActivityCreated has set up the views.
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

    /**
     * initViews looks up every widget through getView(), so it must run after the view exists, as
     * it does here.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initTitle(getView());
        initViews();
    }

    /**
     * The title text and color are set up, but the bar is hidden at the end, so none of it shows
     * unless its visibility is changed.
     */
    private void initTitle(View v) {
        CustomTitleBar titleBar = (CustomTitleBar) v.findViewById(R.id.find_title);
        TypedValue typedValue = new TypedValue();
        getActivity().getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        final int color = typedValue.data;
        titleBar.setBackgroundColor(color);

        TextView title = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.title_c_textview, null);
        title.setText("招标速递");
        title.setTextColor(getResources().getColor(R.color.humming_bird));
        titleBar.setCenterView(title);
        titleBar.setVisibility(View.GONE);
    }

    /**
     * 初始化view
     */
    private void initViews() {
        // The request is asynchronous, and cId stays 0 until its response arrives. queryNewsData
        // sends no query before that, and getCategory refreshes again once it arrives.
        getCategory();//钢结构招标cid
        initCustomOptionPicker(); //地区选择
        // Fills cardItem with one RegionModel per entry of the bundled region JSON. A picker
        // selection indexes into this list.
        parseJSONWithJSONObject(ZBCityJson.cityJson); //获取地区的json
        smoothListView = (SmoothListView) getView().findViewById(R.id.smooth_listView1);
        tv_region = (TextView) getView().findViewById(R.id.tv_region);
        imageSearch = (ImageView) getView().findViewById(R.id.image_search);
        etSearch = (EditText) getView().findViewById(R.id.et_search);

        /**
         * 地区选择
         */
        tv_region.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvCustomOptions.show(); //弹出自定义地区选择器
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
        // page counts pages of the unfiltered list, and citypage counts pages of search results.
        // Both start at page 1.
        page = 1;
        citypage = 1;
        smoothListView.setAdapter(newsAdapter);

        // Load-more stays off until a response shows there are pages after the current one.
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);

        onKey();
    }

    /**
     * 实现点击软键盘上的搜索按钮
     */
    private void onKey() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Returning true consumes it, and
                // returning false leaves other actions to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 获取钢结构的 赵标信息的typeId
     */
    private void getCategory() {
        String url = "http://m.pipeportal.example/tools/newsInfo3.ashx?action=NewsInfoCategory";
        EntityRequest<NewsInfoCategoryModel> EntityRequest = new EntityRequest<>(url, RequestMethod.GET, NewsInfoCategoryModel.class);
        request(1, EntityRequest, new SimpleHttpListener<NewsInfoCategoryModel>() {
            @Override
            public void onSucceed(int what, Result<NewsInfoCategoryModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    if (t.getResult().getStatus() == 1) {
                        List<NewsInfoCategoryModel.NewsInfoCategoryBean> beanList = t.getResult().getNewsInfoCategory();
                        // Keeps the id of the entry named "钢结构工程". If several match, the last one
                        // wins. If none match, cId stays 0 and the plain listing never sends a
                        // request.
                        int size = beanList.size();
                        for (int i = 0; i < size; i++) {
                            if (beanList.get(i).getCategoryName().equals("钢结构工程")) {
                                cId = beanList.get(i).getId();
                            }
                        }
                        // Cancels refresh runnables still pending from onResume or user actions
                        // before posting a new one. The list is then not cleared and reloaded
                        // twice, and the reload runs with the real cId.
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
     * 从服务器获取最新的数据
     */
    private void queryNewsData() {
        if (cId == 0) {
            return;
        }
        String url = "http://m.pipeportal.example/tools/newsInfo3.ashx?action=NewsInfoList";
        EntityRequest<NewsInfo> entityRequest = new EntityRequest<>(url, RequestMethod.GET, NewsInfo.class);
        // Ten items per page. pn is the page to fetch, so onLoadMore raises page before calling
        // here.
        entityRequest.add("ps", "10");//每页数量
        entityRequest.add("pn", page);//页数
        entityRequest.add("cid", cId);
        request(1, entityRequest, new SimpleHttpListener<NewsInfo>() {
            @Override
            public void onSucceed(int what, Result<NewsInfo> t) {
                if (t.isSucceed()) {
                    NewsInfo shopRmItem = t.getResult();
                    // total_page is shared with the search path, so whichever request finished
                    // last decides what onLoadMore compares against. Example: pageCount 3 with
                    // page 3 turns load-more off, while page 2 leaves it on.
                    total_page = shopRmItem.getPageCount();
                    List<NewsInfo.NewslistBean> rows = shopRmItem.getNewslist();
                    //分页数量返回等于page实际的数量，ListView不显示查看更多
                    if (page == total_page) {
                        smoothListView.setLoadMoreEnable(false);
                    } else {
                        smoothListView.setLoadMoreEnable(true);
                    }
                    // Rows are appended, not replaced. onRefresh clears newsArray before fetching
                    // page 1, so appending only grows the list across load-more calls.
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
     * 当前日期的方法
     */
    private String getCurrentTime() {
        // Text for the list's last-refresh label: two-digit month and day with Chinese unit
        // characters, then hours and minutes on a 24-hour clock.
        return DateFormat.format("MM月dd日 HH:mm", new Date()).toString();
    }

    /**
     * The mode comes from text, not flags. "地区" on tv_region means no region is chosen, and an
     * empty search box means no keyword. Once a region is picked, region mode applies even with an
     * empty keyword.
     */
    @Override
    public void onRefresh() {
        //默认加载时的状态
        if (tv_region.getText().toString().equals("地区") && etSearch.getText().toString().equals("")) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Clearing before the request leaves the list empty until the response
                    // arrives. stopRefresh runs right after the request is issued, not when its
                    // response comes.
                    newsArray.clear();
                    newsAdapter.notifyDataSetChanged();
                    // Page must restart at 1 because queryNewsData sends page as pn and appends
                    // the result to the now-empty list.
                    page = 1;
                    queryNewsData();
                    smoothListView.stopRefresh();
                    smoothListView.setRefreshTime(getCurrentTime());
                }
            }, 1000);
        } else if (tv_region.getText().toString().equals("地区")) {//输入框中筛选
            // Keyword-only mode: the empty rid leaves the region unfiltered, and key carries the
            // typed text.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    newsArray.clear();
                    newsAdapter.notifyDataSetChanged();
                    // citypage restarts for every new search. The search text is read when the
                    // runnable runs, 1.5 seconds later, not when the refresh was requested.
                    citypage = 1;
                    Search("", etSearch.getText().toString());
                    smoothListView.stopRefresh();
                    smoothListView.setRefreshTime(getCurrentTime());
                }
            }, 1500);
        } else {//城市、关键字筛选回调的方法
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    newsArray.clear();
                    newsAdapter.notifyDataSetChanged();
                    citypage = 1;
                    Search(cityId, etSearch.getText().toString());
                    smoothListView.stopRefresh();
                    smoothListView.setRefreshTime(getCurrentTime());
                }
            }, 1500);

        }
    }

    /**
     * Uses the same three-way test as onRefresh, so the counter it advances matches the one that
     * produced the current list: page for the plain list, citypage for searches.
     */
    @Override
    public void onLoadMore() {
        //默认加载时的状态
        if (tv_region.getText().toString().equals("地区") && etSearch.getText().toString().equals("")) {
            // No request is sent once the last fetched page equals the page count. Example: with
            // total_page 4 and page 3, page becomes 4 and that page is fetched. The next call
            // shows the toast instead.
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
        } else if (tv_region.getText().toString().equals("地区")) {//关键字筛选
            if (citypage == total_page) {
                showToast("没有更多数据了");
            } else {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        citypage++;
                        Search("", etSearch.getText().toString());
                        smoothListView.stopLoadMore();
                    }
                }, 1000);
            }

        } else if (citypage == total_page) { //城市与关键字筛选
            showToast("没有更多数据了");
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    citypage++;
                    Search(cityId, etSearch.getText().toString());
                    smoothListView.stopLoadMore();
                }
            }, 1000);
        }
    }

    /**
     * 弹出自定义的cityPicker的条件选择器
     */
    private void initCustomOptionPicker() {//条件选择器初始化，自定义布局
        /*
         * @describe 关于自定义布局：布局中的条目想要实现点击事件时，删除OnOptionsSelectListener选择监听，直接在xml布局条目上添加点击事件即可
         *           同时外部要实现点击之后获取数据的回调，以便数据及时有效
         */
        pvCustomOptions = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            // Only the first picker column is used. options1 indexes cardItem to get the display
            // name and region id.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                cityName = cardItem.get(options1).getN();
                cityId = cardItem.get(options1).getV();
                tv_region.setText(cityName);
                // This runs after the selection is confirmed, so the region branch of onRefresh
                // uses the cityId set just above.
                onRefresh();//选择器消失才进行网络请求

            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        final ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the wheel's current selection to the select
                                // listener above, which stores it and refreshes, and dismiss then
                                // closes the dialog. Cancel only closes it, so the previous region
                                // stays.
                                pvCustomOptions.returnData(); //获取选择器的数据值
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
                .isDialog(true)//以对话框形式弹出
                .build();

        // Only one list of options is supplied, so options2 and options3 in the select listener
        // are not read.
        pvCustomOptions.setPicker(cardItem);
    }


    /**
     * 搜索方法
     */
    private void Search(String rId, String key) {
        // Sends rid, key, a page size of 10, citypage and cId. rid is empty for a keyword-only
        // search, and cId is still 0 if getCategory has not answered yet.
        String url = "http://m.pipeportal.example/tools/newsInfo3.ashx?action=NewsInfoList";
        EntityRequest<NewsInfo> entityRequest = new EntityRequest<>(url, RequestMethod.GET, NewsInfo.class);
        entityRequest.add("rid", rId); // 地区
        entityRequest.add("key", key); //关键字
        entityRequest.add("ps", "10");
        entityRequest.add("pn", citypage);
        entityRequest.add("cid", cId);
        request(1, entityRequest, new SimpleHttpListener<NewsInfo>() {
            @Override
            public void onSucceed(int what, Result<NewsInfo> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    NewsInfo shopRmItem = t.getResult();
                    // Same paging rule as queryNewsData, but checked against citypage. It also
                    // overwrites total_page for later onLoadMore checks.
                    total_page = shopRmItem.getPageCount();
                    List<NewsInfo.NewslistBean> rows = shopRmItem.getNewslist();
                    //分页数量返回等于page实际的数量，ListView不显示查看更多
                    if (citypage == total_page) {
                        smoothListView.setLoadMoreEnable(false);
                    } else {
                        smoothListView.setLoadMoreEnable(true);
                    }
                    newsArray.addAll(rows);
                    newsAdapter.notifyDataSetChanged();
                } else {
                    //list集合清空
                    newsArray.clear();
                    // An unsuccessful result empties the list. The toast shows only while the
                    // fragment is attached, since the callback can arrive after the fragment has
                    // been removed.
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

    /**
     * 获取地区名字
     */
    private void getCityModel() {
        String url = "http://m.pipeportal.example/tools/inviteTenderRegion.json";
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


    /**
     * Expects a JSON array of objects, each with string fields "n" for the region name and "v" for
     * its id. RegionModel takes the id first, then the name.
     */
    private void parseJSONWithJSONObject(String JsonData) {

        try {
            JSONArray jsonArray = new JSONArray(JsonData);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String city_name = jsonObject.getString("n");
                String city_num = jsonObject.getString("v");
                //每解析一次就new 一个对象
                cardItem.add(new RegionModel(city_num, city_name));
            }
        } catch (Exception e) {
            // A parse error ends the loop but keeps the regions already added, and the picker then
            // lists only those.
            e.printStackTrace();
        }
    }
}
