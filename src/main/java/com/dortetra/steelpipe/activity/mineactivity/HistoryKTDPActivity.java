/*
 * Shows a paged list of the user's shop-opening consumption records on a SmoothListView with
 * pull-to-refresh and load-more. getData fetches the page held in page and appends the returned
 * rows to KTDPHistoryAdapter. Each response enables load-more only while page has not reached
 * total_page. onRefresh clears the rows and restarts at page 1 after a one-second delay posted on
 * mHandler. onLoadMore advances page after the same delay, unless the last page is already loaded.
 */
package com.dortetra.steelpipe.activity.mineactivity;

import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.adapter.CustomAdapter;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.HistoryKTDPModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.Date;
import java.util.List;

public class HistoryKTDPActivity extends BaseActivity implements SmoothListView.ISmoothListViewListener {
    /**
     * Found by id in initView once activity_history_zb is set as content.
     */
    SmoothListView smoothListView;
    /**
     * Holds every row loaded so far; refresh empties it.
     */
    private KTDPHistoryAdapter gqHistoryAdapter;
    /**
     * page is the 1-based page sent as "pn"; total_page comes from the latest successful response
     * and is 0 until then.
     */
    private int page, total_page;

    /**
     * Bound to the looper of the thread that constructs the activity; it is used only to delay the
     * refresh and load-more runnables.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("开通店铺消费历史");
        title.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                HistoryKTDPActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int colorPrimary = typedValue.data;
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_history_zb);
        smoothListView = (SmoothListView) findViewById(R.id.smooth_listView);
        // Created before getData because the response callback appends into it.
        gqHistoryAdapter = new KTDPHistoryAdapter();
        page = 1;
        getData();
        smoothListView.setAdapter(gqHistoryAdapter);
        // Kept off until a response shows that more pages remain.
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);
    }

    public void getData() {
        String url = "https://m.shop.example/tools/manage.ashx?action=ShopOpenLogList&guid=" + app.getGuid();
        EntityRequest<HistoryKTDPModel> entityRequest = new EntityRequest<HistoryKTDPModel>(url, RequestMethod.GET, HistoryKTDPModel.class);
        // Requests 10 rows per page.
        entityRequest.add("ps", 10);
        entityRequest.add("pn", page);
        request(1, entityRequest, new SimpleHttpListener<HistoryKTDPModel>() {
            @Override
            public void onSucceed(int what, Result<HistoryKTDPModel> t) {
                if (t.isSucceed()) {
                    HistoryKTDPModel result = t.getResult();
                    // total_page is refreshed on every successful response.
                    total_page = result.getPageCount();
                    List<HistoryKTDPModel.ShopOpenLogListBean> inviteTenderUserLogList = result.getShopOpenLogList();
                    // Disables load-more exactly when the page just fetched is the last one. For
                    // example, with total_page 2, page 1 enables it and page 2 disables it.
                    if (page == total_page) {
                        smoothListView.setLoadMoreEnable(false);
                    } else {
                        smoothListView.setLoadMoreEnable(true);
                    }
                    // New rows go after the existing ones, so pages accumulate in order.
                    gqHistoryAdapter.addData(inviteTenderUserLogList);
                    gqHistoryAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                // Shows a toast and leaves page and the list unchanged.
                showToast("联网失败");
            }
        });
    }

    /**
     * Formats the current time as month/day hour:minute for the refresh header.
     */
    private String getCurrentTime() {//获取时间
        return DateFormat.format("MM月dd日 HH:mm", new Date())
                .toString();
    }


    @Override
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing first keeps stale rows from staying in front of the new page 1.
                gqHistoryAdapter.clearData();
                page = 1;
                getData();
                // The refresh indicator stops as soon as the request is issued; the rows arrive
                // later through onSucceed.
                smoothListView.stopRefresh();
                smoothListView.setRefreshTime(getCurrentTime());
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // Only exact equality with total_page stops paging. For example, with total_page 3, the
        // third page ends it.
        if (page == total_page) {
            showToast("没有更多数据了");
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Incremented inside the delayed runnable, right before the request that reads
                    // it.
                    page++;
                    getData();
                    smoothListView.stopLoadMore();
                }
            }, 1000);
        }
    }

    /**
     * Renders each ShopOpenLogListBean into an item_transaction_list row.
     */
    private class KTDPHistoryAdapter extends CustomAdapter<HistoryKTDPModel.ShopOpenLogListBean> {
        @Override
        public CustomAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(HistoryKTDPActivity.this).inflate(R.layout.item_transaction_list, parent, false));
        }
        @Override
        public void onBindViewHolder(CustomAdapter.CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            HistoryKTDPModel.ShopOpenLogListBean item = (HistoryKTDPModel.ShopOpenLogListBean) getItem(position);
            holder.tv_title.setText(item.getSummary());
            // The coin amount gets a fixed unit suffix and the serial number a label prefix.
            holder.tv_money.setText(item.getSteelCoinNumber() + "钢币");
            holder.tv_order.setText("订单号：" + item.getSerialNumber());
            holder.tv_time.setText(item.getAddTime());
        }
        /**
         * Caches the four text views, which are looked up once per inflated row.
         */
        class ViewHolder extends CustomAdapter.CustomViewHolder {
            private TextView tv_title, tv_money, tv_order, tv_time;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_money = (TextView) itemView.findViewById(R.id.tv_money);
                tv_order = (TextView) itemView.findViewById(R.id.tv_order);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            }
        }
    }
}
