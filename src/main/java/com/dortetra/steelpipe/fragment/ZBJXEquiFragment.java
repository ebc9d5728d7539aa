/*
 * Shows a paged list of tender news items for one news category, fetched from a remote news
 * service and optionally narrowed by a region chosen in a picker and by a search keyword. On start
 * it loads the category list to find the id of the category named 机械设备, stores it in cId, and then
 * refreshes. Each refresh and load-more runs as a delayed task on mHandler and picks one of three
 * query modes from the region label and the search text. The unfiltered mode pages with page
 * through queryNewsData, and both search modes page with citypage through Search. Both request
 * callbacks append rows to the shared newsArray, store total_page, and enable load-more only while
 * pages remain.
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
 * Acts as the SmoothListView listener, so pull-to-refresh calls onRefresh and scrolling to the end
 * calls onLoadMore.
 */
public class ZBJXEquiFragment extends BaseFragment implements SmoothListView.ISmoothListViewListener {

    SmoothListView smoothListView;
    /**
     * Backing list shared with newsAdapter; refresh tasks clear it and every successful response
     * appends to it, so it must be cleared before a new first page arrives.
     */
    List<NewsInfo.NewslistBean> newsArray = null;
    ZbsdNewsAdapter newsAdapter = null;
    /**
     * Current page of the unfiltered mode, starting at 1; citypage plays the same role for the two
     * search modes.
     */
    private int page;
    /**
     * Page count from whichever list response arrived last; both modes compare their own counter
     * with it.
     */
    private int total_page;
    private int citypage;
    /**
     * Main-thread handler used only to post the delayed refresh and load-more tasks; getCategory
     * removes any still pending before it refreshes.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private OptionsPickerView pvCustomOptions;
    /**
     * Region options parsed from the bundled city JSON; the picker's first-column index selects
     * the entry here.
     */
    private ArrayList<RegionModel> cardItem = new ArrayList<>();
    TextView tv_region;
    ImageView imageSearch;
    EditText etSearch;
    /**
     * Value "v" of the picked region, null until a region is confirmed; it is only sent once
     * tv_region shows a picked name instead of the placeholder.
     */
    String cityId = null;
    String cityName = null;

    /**
     * Category id found by getCategory; it stays 0 until then, and queryNewsData sends nothing
     * while it is 0.
     */
    private int cId;

    public ZBJXEquiFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // onActivityCreated runs before onResume, so the views that onRefresh reads are already
        // bound; each resume reloads the list from its first page.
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

    private void initTitle(View view) {
        CustomTitleBar customTitleBar = view.findViewById(R.id.find_title);
        TypedValue typedValue = new TypedValue();
        // Resolves the theme attribute main_bar, following references, so typedValue.data holds
        // the final color value.
        getActivity().getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int colorPrimary = typedValue.data;
        customTitleBar.setBackgroundColor(colorPrimary);
        TextView title = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.title_c_textview, null);
        title.setText("招标速递");
        title.setTextColor(getResources().getColor(R.color.humming_bird));
        customTitleBar.setCenterView(title);
        // The title bar is fully built but then hidden, so it takes no space in the layout.
        customTitleBar.setVisibility(View.GONE);
    }

    private void initViews() {
        //取新闻分类，得到机械设备分类的id
        getCategory();

        // The picker must exist before the region label's click handler can show it.
        initCustomOptionPicker();
        // Fills cardItem, the list handed to the picker in initCustomOptionPicker.
        parseJSONWithJSONObject(ZBCityJson.cityJson);
        smoothListView = (SmoothListView) getView().findViewById(R.id.smooth_listView1);
        tv_region = getView().findViewById(R.id.tv_region);
        imageSearch = getView().findViewById(R.id.image_search);
        etSearch = getView().findViewById(R.id.et_search);

        tv_region.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Both page counters start at 1 because they are sent directly as pn.
        page = 1;
        citypage = 1;
        smoothListView.setAdapter(newsAdapter);
        smoothListView.setLoadMoreEnable(false);//queryNewsData和Search中根据从后台返回的pageCount判断
        smoothListView.setSmoothListViewListener(this);
        //设置键盘内放大镜响应事件
        onKey();
    }

    private void onKey() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for other actions
                // leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Refreshes with the current keyword, so the mode follows whatever text is in
                    // etSearch now.
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    private void getCategory() {
        String url = "http://m.tender-news.example/tools/newsInfo3.ashx?action=NewsInfoCategory";
        EntityRequest<NewsInfoCategoryModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, NewsInfoCategoryModel.class);
        request(1, entityRequest, new SimpleHttpListener<NewsInfoCategoryModel>() {

            @Override
            public void onSucceed(int what, Result<NewsInfoCategoryModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    // Only a status of 1 is taken as a usable category list; any other status
                    // leaves cId at 0.
                    if (t.getResult().getStatus() == 1) {
                        List<NewsInfoCategoryModel.NewsInfoCategoryBean> newsInfoCategory = t.getResult().getNewsInfoCategory();
                        // 获取该数组的分类总数
                        int size = newsInfoCategory.size();
                        // The loop does not stop at the first match, so if several categories
                        // share that name the last one's id wins.
                        for (int i = 0; i < size; i++) {
                            if (newsInfoCategory.get(i).getCategoryName().equals("机械设备")) {
                                cId = newsInfoCategory.get(i).getId();
                            }
                        }
                        // Drops any delayed refresh queued earlier, such as by onResume while cId
                        // was still 0, so the list loads once with the known id.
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

    private void queryNewsData() {
        // Without a category id no request is made; getCategory refreshes again once the id is
        // known.
        if (cId == 0) {
            return;
        }
        String url = "http://m.tender-news.example/tools/newsInfo3.ashx?action=NewsInfoList";
        EntityRequest<NewsInfo> entityRequest = new EntityRequest<>(url, RequestMethod.GET, NewsInfo.class);
        // Sends ps of 10, the current page as pn and the category id as cid.
        entityRequest.add("ps", "10");
        entityRequest.add("pn", page);
        entityRequest.add("cid", cId);
        request(1, entityRequest, new SimpleHttpListener<NewsInfo>() {

            @Override
            public void onSucceed(int what, Result<NewsInfo> t) {
                if (t.isSucceed()) {
                    NewsInfo shopRmItem = t.getResult();
                    //取出Json数据中的pageCount
                    total_page = shopRmItem.getPageCount();
                    List<NewsInfo.NewslistBean> rows = shopRmItem.getNewslist();
                    // Load-more stays on only while pages remain: page 2 of 5 enables it, page 5
                    // of 5 disables it.
                    if (page == total_page) {
                        smoothListView.setLoadMoreEnable(false);
                    } else {
                        smoothListView.setLoadMoreEnable(true);
                    }
                    // Rows are appended, not replaced, so each next page extends the list.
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

    //获取当前系统时间
    private String getCurrentTime() {
        // Formats the current month, day and 24-hour time for the list's last-refresh label.
        return DateFormat.format("MM月dd日 HH:mm", new Date()).toString();
    }

    @Override
    public void onRefresh() {
        // Chooses the mode: the placeholder label 地区 with an empty keyword means the unfiltered
        // category list.
        if (tv_region.getText().toString().equals("地区") && etSearch.getText().toString().equals("")) { //当地区为选择提示文字时，认为区县不参与查询
            // The task clears the list, resets the page and sends the request; stopRefresh runs
            // right after the request is queued, not when the response arrives.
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
        } else if (tv_region.getText().toString().equals("地区")) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    newsArray.clear();
                    newsAdapter.notifyDataSetChanged();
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
                    newsAdapter.notifyDataSetChanged();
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

        // Uses the same mode test as onRefresh, so the page counter advanced matches the mode of
        // the last refresh only if the label and keyword are unchanged.
        if (tv_region.getText().toString().equals("地区") && etSearch.getText().toString().equals("")) {
            // On the last page no request is made and a no-more-data message is shown instead.
            if (page == total_page) {
                showToast("没有更多数据了");
            } else {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The counter is incremented before the request so the next page is asked
                        // for.
                        page++;
                        queryNewsData();
                        smoothListView.stopLoadMore();
                    }
                }, 1000);
            }
        } else if (tv_region.getText().toString().equals("地区")) {
            // Search modes page with citypage, compared with the total_page stored by the last
            // Search response.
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
        } else {
            if (citypage == total_page) {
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

    }

    /**
     * 自定义选项
     */
    private void initCustomOptionPicker() {//条件选择器初始化，自定义布局
        //初始化自定义布局的dialog
        pvCustomOptions = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                //获取选中地区的名称和编号
                cityName = cardItem.get(options1).getN();
                cityId = cardItem.get(options1).getV();
                //将字符串赋值给控件
                tv_region.setText(cityName);
                //这个方法用来请求搜索结果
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
                                // returnData passes the wheel's current selection to
                                // onOptionsSelect above before the dialog closes; the cancel icon
                                // only closes it, leaving the previous region untouched.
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
        //Pickerview导入市区地名
        pvCustomOptions.setPicker(cardItem);
    }

    //搜索
    private void Search(String cityId, String key) {
        String url = "http://m.tender-news.example/tools/newsInfo3.ashx?action=NewsInfoList";
        EntityRequest<NewsInfo> entityRequest = new EntityRequest<>(url, RequestMethod.GET, NewsInfo.class);
        // rid is empty in keyword-only mode and key may be empty in region mode; cid is always
        // sent, even if still 0.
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
                    //取出Json数据中的pageCount
                    total_page = shopRmItem.getPageCount();
                    List<NewsInfo.NewslistBean> rows = shopRmItem.getNewslist();
                    // Same load-more rule as queryNewsData, but checked against citypage.
                    if (citypage == total_page) {
                        smoothListView.setLoadMoreEnable(false);
                    } else {
                        smoothListView.setLoadMoreEnable(true);
                    }
                    newsArray.addAll(rows);
                    newsAdapter.notifyDataSetChanged();
                } else {
                    newsArray.clear();
                    newsAdapter.notifyDataSetChanged();
                    // The toast is shown only while the fragment is attached to its activity,
                    // since the response can arrive after it has been removed.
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
        String url = "http://m.tender-news.example/tools/inviteTenderRegion.json";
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
     * 解析json数据格式
     *
     * @param jsonData 城市地址的json字符串
     */
    private void parseJSONWithJSONObject(String jsonData) {

        try {
            // Each array element must carry "n" as the name and "v" as the id; a parse error ends
            // the loop, keeping entries already added.
            JSONArray jsonArray = new JSONArray(jsonData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                //取出城市名称和编号
                String city_name = jsonObject.getString("n");
                String city_num = jsonObject.getString("v");
                // RegionModel takes the id first and the name second, read back through getV and
                // getN in the picker callback.
                cardItem.add(new RegionModel(city_num, city_name));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
