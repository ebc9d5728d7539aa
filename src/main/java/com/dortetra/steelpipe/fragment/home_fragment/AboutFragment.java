/*
 * Shows a pull-to-refresh list of news items from category cid=4, fetched five per page. initView
 * sets page to 1 and loads the first page. onRefresh clears the adapter and reloads from page 1,
 * and onLoadMore appends the next page; both run one second later through mHandler. page and
 * pageCount are shared by all paths: each successful response sets pageCount and enables load-more
 * only while page differs from it, and a failed load moves page back one. StatService counts the
 * time between onResume and onPause as a visit to this page.
 */
package com.dortetra.steelpipe.fragment.home_fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;

import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.adapter.billAdapter.BillNewsAdapter;
import com.dortetra.steelpipe.base.BaseFragment;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.billmodel.BillNewsModel;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.tencent.stat.StatService;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.Date;
import java.util.List;

/**
 * 功能描述:关于贴现的新闻
 */
public class AboutFragment extends BaseFragment implements SmoothListView.ISmoothListViewListener {

    // 新闻列表
    private List<BillNewsModel.NewslistBean> newslist;
    // 下拉刷新的listview
    private SmoothListView listview;
    // 自定义的adapter
    private BillNewsAdapter billNewsAdapter;
    // 当前页/总页数
    private int page;
    /**
     * Total pages from the last successful response; it is 0 until one arrives.
     */
    private int pageCount;

    /**
     * Used only for postDelayed; handleMessage adds nothing to the default behaviour.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_about;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The begin and end calls use the same page name so the two are paired.
        StatService.trackBeginPage(getContext(), "贴现利率");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.trackEndPage(getContext(), "贴现利率");
    }

    private void initView() {
        listview = (SmoothListView) getView().findViewById(R.id.new_lv);
        billNewsAdapter = new BillNewsAdapter(getActivity());
        listview.setAdapter(billNewsAdapter);
        // Load-more stays off until a response tells whether further pages exist.
        listview.setLoadMoreEnable(false);
        listview.setSmoothListViewListener(this);
        page = 1;
        getNewsData();
    }


    /**
     * 获取新闻列表
     */

    public void getNewsData() {
        String url = "http://m.backend.example/tools/newsInfo4.ashx?action=NewsInfoList&cid=4";
        EntityRequest<BillNewsModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, BillNewsModel.class);
        // Each call asks for five items and sends the current page as pn.
        entityRequest.add("ps", 5);
        entityRequest.add("pn", page);
        request(1, entityRequest, new SimpleHttpListener<BillNewsModel>() {
            @Override
            public void onSucceed(int what, Result<BillNewsModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    newslist = t.getResult().getNewslist();
                    pageCount = t.getResult().getPageCount();
                    // With pageCount 3, pages 1 and 2 leave load-more on and page 3 turns it off.
                    if (page == pageCount) {
                        listview.setLoadMoreEnable(false);
                    } else {
                        listview.setLoadMoreEnable(true);
                    }
                    // Items are appended, so earlier pages stay in the adapter; onRefresh clears
                    // it before reloading.
                    billNewsAdapter.addData(newslist);
                    billNewsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                // Undoes the increment made in onLoadMore so the same page is asked for on the
                // next attempt; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                showToast("联网失败");
            }
        });
    }

    private String getCurrentTime() {
        // Appending an empty string turns the CharSequence from DateFormat into a String for the
        // refresh label.
        return DateFormat.format("MM月dd日 HH:mm", new Date()) + "";
    }

    @Override
    public void onRefresh() {
        // The body runs one second later on the thread that created mHandler.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing first and resetting page to 1 makes the first page replace the list
                // instead of being appended to it.
                billNewsAdapter.clearData();
                page = 1;
                getNewsData();
                listview.stopRefresh();
                listview.setRefreshTime(getCurrentTime());
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // When the last page is already shown no request is sent; on page 3 of 3 only the toast
        // appears.
        if (page == pageCount) {
            showToast("没有更多数据了");
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // page is raised before the request so getNewsData sends the next page number.
                    page++;
                    getNewsData();
                    listview.stopLoadMore();
                }
            }, 1000);
        }
    }

}
