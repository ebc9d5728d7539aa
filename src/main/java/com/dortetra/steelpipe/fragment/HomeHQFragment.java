/*
 * Shows one home-page news category in a list sized to its content, then reports that height to a
 * parent through IHQFragment. The category number comes from the "hqtype" argument set by
 * newInstance. Types above 6 use InfromationAdapter and the rest use HomeHQAdapter, both over the
 * shared arrHQ list. After the first response arrives, refreshHeight posts a delayed message. Its
 * handler measures the list, caches the height and passes it to the parent, retrying every 200 ms
 * while the list or adapter is still missing.
 */
package com.dortetra.steelpipe.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.adapter.HomeHQAdapter;
import com.dortetra.steelpipe.adapter.InfromationAdapter;
import com.dortetra.steelpipe.base.BaseFragment;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.NewsInfo;
import com.dortetra.steelpipe.util.MyListView;
import com.dortetra.steelpipe.util.ViewUtil;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页某一类资讯的列表，加载后把列表高度通知给父fragment
 */
public class HomeHQFragment extends BaseFragment {
    private int hQType;
    Activity activity;
    MyListView lstHQ;
    private HomeHQAdapter homeHQAdapter;
    private InfromationAdapter hqAdapter;

    private List<NewsInfo.NewslistBean> arrHQ;
    private IHQFragment parentFragment;

    public HomeHQFragment() {
    }

    /**
     * Only the first registered parent is kept; later calls are ignored while one is set.
     */
    public void setHQFragment(IHQFragment hqFragment) {
        if(null != parentFragment){
            return;
        }
        parentFragment = hqFragment;
    }

    /**
     * The type goes into the argument bundle, which the system restores when it recreates the
     * fragment, unlike plain fields; onCreate reads it back.
     */
    public static HomeHQFragment newInstance(int hQType) {
        HomeHQFragment fragment = new HomeHQFragment();
        Bundle args = new Bundle();
        args.putInt("hqtype", hQType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments hQType stays 0, which selects HomeHQAdapter and requests type 0.
            hQType = getArguments().getInt("hqtype");
        }
    }


    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_home_hq;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private final int msgRefreshHeight = 1;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * measuring and reporting run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgRefreshHeight:
                    notifyListViewHeight();
                    break;
            }

        }
    };

    /**
     * 0 means not measured yet; once a nonzero height is stored it is reused, so later data
     * changes do not remeasure the list.
     */
    private int listViewHeight = 0;

    public void notifyListViewHeight() {
        // Measuring needs both the list and the adapter matching the type; until initView has
        // created them the call only reschedules itself.
        if (null != lstHQ && (null != homeHQAdapter || null != hqAdapter)) {
            if (listViewHeight == 0) {
                // If measurement returns 0, for example while the list has no rows, the cache
                // stays empty and the next call measures again.
                listViewHeight = ViewUtil.setListViewHeightBasedOnChildren1(lstHQ);
            }
            // Without a parent the height is still measured and cached but goes nowhere.
            if (null != parentFragment) {
                parentFragment.notifyResetHeight(listViewHeight);
            }
        } else {
            refreshHeight();
        }
    }

    private void refreshHeight() {
        Message msg = new Message();
        msg.what = msgRefreshHeight;
        // Each call queues its own message 200 ms ahead, so several calls lead to several reports
        // of the same cached height.
        mHandler.sendMessageDelayed(msg, 200);
    }

    private void initView() {
        lstHQ = (MyListView) getView().findViewById(R.id.lstHQ);
        arrHQ = new ArrayList<NewsInfo.NewslistBean>();
        // Types 7 and above get InfromationAdapter with the int type; 6 and below get
        // HomeHQAdapter with the type as a string. onSucceed repeats this check to pick which
        // adapter to notify.
        if (hQType > 6) {
            hqAdapter = new InfromationAdapter(activity, arrHQ, hQType);
            lstHQ.setAdapter(hqAdapter);
        } else {
            homeHQAdapter = new HomeHQAdapter(activity, arrHQ, hQType + "");
            lstHQ.setAdapter(homeHQAdapter);
        }
        // The query is sent only after the adapters exist, because its callback notifies them.
        queryHQData();
    }

    private void queryHQData() {
        String url = "http://m.steelnews.example/tools/newsInfo1.ashx?action=IndexNewsInfo&type=" + hQType;
        EntityRequest<NewsInfo> entityRequest = new EntityRequest<NewsInfo>(url, RequestMethod.GET, NewsInfo.class);
        // Sends ps=10 and pn=1; no other values of these are requested here.
        entityRequest.add("ps", 10);
        entityRequest.add("pn", 1);


        request(1, entityRequest, new SimpleHttpListener<NewsInfo>() {
            @Override
            public void onSucceed(int what, Result<NewsInfo> t) {
                if (t.isSucceed()) {
                    NewsInfo shopRmItem = t.getResult();
                    // Appends to the same list the adapter was built over, so notifying the
                    // adapter is enough to show the new rows.
                    arrHQ.addAll(shopRmItem.getNewslist());
                    if (hQType > 6) {
                        hqAdapter.notifyDataSetChanged();
                    } else {
                        homeHQAdapter.notifyDataSetChanged();
                    }
                    // Schedules a height measurement now that rows exist.
                    refreshHeight();
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                // On failure the list stays empty and no height is reported.
                showToast("联网失败");
            }
        });
    }


    /**
     * Gives the ListView a fixed height equal to all rows plus the dividers between them, so every
     * row shows without inner scrolling. For example, 3 rows of 100 px with a 2 px divider give
     * 300 + 2 × (3 − 1) = 304.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        if (listView == null)
            return;
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // A spec of 0 is UNSPECIFIED for both axes, so each row reports its unconstrained
            // natural size rather than its size at the list's width.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}
