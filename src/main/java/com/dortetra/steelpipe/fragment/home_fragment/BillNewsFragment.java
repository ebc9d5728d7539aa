/*
 * Shows bill-related news from category cid=1 in a list with pull-to-refresh and paging, fetching
 * five items per request. initView resets page to 1 and loads it. A pull clears the adapter and
 * loads page 1 again, and load-more appends the next page; each starts one second later through
 * mHandler. page and pageCount are shared by all three paths: a successful response sets pageCount
 * and shows load-more only while pages remain, and a failure moves page back one. StatService
 * pairs onResume and onPause into one page visit.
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
 * 功能描述:票库的新闻
 */
public class BillNewsFragment extends BaseFragment implements SmoothListView.ISmoothListViewListener {


    // 新闻列表
    private List<BillNewsModel.NewslistBean> newslist;
    // 下拉刷新的listview
    private SmoothListView listview;
    // 自定义的adapter
    private BillNewsAdapter billNewsAdapter;
    // 当前页
    private int page = 1;
    // 总页数
    private int pageCount;

    /**
     * Exists only to run the refresh and load-more work after a delay.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_billnews;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();

    }

    @Override
    public void onResume() {
        super.onResume();
        // trackEndPage in onPause closes this with the same page name.
        StatService.trackBeginPage(getContext(), "票库新闻");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.trackEndPage(getContext(), "票库新闻");
    }

    private void initView() {

        listview = (SmoothListView) getView().findViewById(R.id.new_lv);
        billNewsAdapter = new BillNewsAdapter(getActivity());
        listview.setAdapter(billNewsAdapter);
        // Kept off until a response tells whether a further page exists.
        listview.setLoadMoreEnable(false);
        listview.setSmoothListViewListener(this);
        // Also reset here, so a re-created view starts again from the first page.
        page = 1;
        getNewsData();
    }


    /**
     * 获取票库新闻
     */

    public void getNewsData() {
        String url = "http://m.backend.example/tools/newsInfo4.ashx?action=NewsInfoList&cid=1";
        EntityRequest<BillNewsModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, BillNewsModel.class);
        // Five items per call, the current page passed as pn.
        entityRequest.add("ps", 5);
        entityRequest.add("pn", page);
        request(1, entityRequest, new SimpleHttpListener<BillNewsModel>() {
            @Override
            public void onSucceed(int what, Result<BillNewsModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    newslist = t.getResult().getNewslist();
                    pageCount = t.getResult().getPageCount();
                    // With pageCount 5, pages 1 to 4 leave load-more on and page 5 switches it
                    // off.
                    if (page == pageCount) {
                        listview.setLoadMoreEnable(false);
                    } else {
                        listview.setLoadMoreEnable(true);
                    }
                    // The adapter accumulates items across pages until onRefresh clears it.
                    billNewsAdapter.addData(newslist);
                    billNewsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                // Cancels the increment from onLoadMore so retrying asks for the same page; page 1
                // is left alone.
                if (page > 1) {
                    page--;
                }
                showToast("联网失败");
            }
        });
    }

    private String getCurrentTime() {
        // Builds the refresh-time label; concatenating an empty string gives a String from
        // DateFormat's CharSequence.
        return DateFormat.format("MM月dd日 HH:mm", new Date()) + "";
    }

    @Override
    public void onRefresh() {
        // The runnable executes one second after the pull, on mHandler's thread.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Emptying the adapter and returning to page 1 means the reload replaces the list
                // rather than appending to it.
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
        // No request is sent once the last page has loaded; at page 5 of 5 the user sees only the
        // toast.
        if (page == pageCount) {
            showToast("没有更多数据了");
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Raised before the call so getNewsData fetches the next page.
                    page++;
                    getNewsData();
                    listview.stopLoadMore();
                }
            }, 1000);
        }
    }

}
