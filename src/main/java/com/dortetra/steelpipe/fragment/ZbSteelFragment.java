/*
 * Shows a paged list of news for the category named 钢材, with pull-to-refresh and load-more on a
 * SmoothListView. initViews starts the category lookup, and its callback sets cId and requests the
 * first page. onRefresh clears newsArray and starts again at page 1. onLoadMore advances page
 * until it equals total_page from the last response. Each response appends its rows to newsArray,
 * the list the adapter displays.
 */
package com.dortetra.steelpipe.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;

import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.adapter.ZbsdNewsAdapter;
import com.dortetra.steelpipe.base.BaseFragment;
import com.dortetra.steelpipe.entity.NewsInfoCategoryModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.NewsInfo;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 钢材
 */

public class ZbSteelFragment extends BaseFragment implements SmoothListView.ISmoothListViewListener {

    SmoothListView smoothListView;
    List<NewsInfo.NewslistBean> newsArray = new ArrayList<NewsInfo.NewslistBean>();
    ZbsdNewsAdapter newsAdapter = null;
    /**
     * Server id of the 钢材 category, set by getCategory's callback just before the first page is
     * requested.
     */
    private int cId;
    private int total_page;
    /**
     * 1-based page counter; onRefresh resets it to 1 and onLoadMore increments it.
     */
    private int page = 1;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_zb_steel;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();


    }

    private void initViews() {


        smoothListView = (SmoothListView) getView().findViewById(R.id.home_day_steel_lv);
        // The adapter is given newsArray itself, so clearing or appending to that list followed by
        // notifyDataSetChanged is how the screen is updated.
        newsAdapter = new ZbsdNewsAdapter(getContext(), newsArray);
        getCategory();

        smoothListView.setAdapter(newsAdapter);
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);
    }

    /**
     * Fetches all categories and, when the response succeeded with status 1, requests news for
     * each category named 钢材. Every match sets cId and sends its own queryNewsData call, so
     * several matches would add several pages to the list.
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
                        if (list.get(i).getCategoryName().equals("钢材")) {
                            cId = list.get(i).getId();
                            queryNewsData();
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

    private String getCurrentTime() {
        return DateFormat.format("MM月dd日 HH:mm", new Date()).toString();
    }

    /**
     * Requests page number page with 10 items for cId and appends the rows; it is not guarded
     * against cId still being 0.
     */
    private void queryNewsData() {
        String url = "http://m.steeltender.example/tools/newsInfo3.ashx?action=NewsInfoList";
        EntityRequest<NewsInfo> entityRequest = new EntityRequest<>(url, RequestMethod.GET, NewsInfo.class);
        entityRequest.add("ps", "10");
        entityRequest.add("pn", page);
        entityRequest.add("cid", cId);
        request(2, entityRequest, new SimpleHttpListener<NewsInfo>() {
            @Override
            public void onSucceed(int what, Result<NewsInfo> t) {
                if (t.isSucceed()) {
                    NewsInfo shopRmItem = t.getResult();
                    total_page = shopRmItem.getPageCount();
                    List<NewsInfo.NewslistBean> rows = shopRmItem.getNewslist();
                    // Load-more is enabled unless this was the last page: with a pageCount of 2,
                    // page 1 enables it and page 2 disables it.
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
                // Only transport failures show this toast; an unsuccessful Result adds nothing and
                // keeps load-more as it was.
                showToast("联网失败");
            }
        });
    }

    @Override
    public void onRefresh() {

        // After a 1 s delay the list is cleared and redrawn empty before page 1 is requested, and
        // the refresh animation stops without waiting for the response.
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
        // total_page comes from the latest response, so before any page has loaded it is still 0
        // and does not equal page.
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
    }
}
