/*
 * Pages through the InviteTenderUserLogList log for the current user, ten entries at a time, in a
 * SmoothListView with pull-to-refresh and load-more. initView sets page to 1 and calls getData. A
 * successful reply updates total_page, enables load-more only if page is below it, and appends the
 * entries to zbHistoryAdapter. onRefresh clears the list and refetches page 1, and onLoadMore
 * moves page forward and fetches it, each after one second on mHandler. On failure page is stepped
 * back so the next load-more retries the same page.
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
import com.dortetra.steelpipe.entity.HistoryZBModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.Date;
import java.util.List;

public class HistoryZBActivity extends BaseActivity implements SmoothListView.ISmoothListViewListener {
    SmoothListView smoothListView;
    private ZBHistoryAdapter zbHistoryAdapter;
    /**
     * The page number most recently requested, sent as pn; it starts at 1, rises in onLoadMore and
     * falls back in onFailed.
     */
    private int page;
    /**
     * Page count reported by the last successful reply; 0 until then, while load-more is still
     * disabled.
     */
    private int total_page;

    /**
     * Serves only for postDelayed below; handleMessage does nothing past the base class.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


        }

    };
    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(view);
        TextView titleView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        titleView.setText("招标消费历史");
        titleView.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(titleView);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                // Calls BaseActivity's onBackPressed through the outer class, since super inside
                // the listener would mean the listener's superclass.
                HistoryZBActivity.super.onBackPressed();
            }
            @Override
            public void onRightClick(View v) {

            }
        });
        TypedValue tv = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, tv, true);
        int data = tv.data;
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));

    }
    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_history_zb);
        smoothListView = findViewById(R.id.smooth_listView);
        zbHistoryAdapter = new ZBHistoryAdapter();
        page=1;
        getData();
        smoothListView.setAdapter(zbHistoryAdapter);
        // Starts disabled; the first successful reply enables it if more than one page exists.
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);
    }
    public void getData(){
        String url= "https://m.portal.example/tools/manage.ashx?action=InviteTenderUserLogList&guid="+app.getGuid();
        EntityRequest<HistoryZBModel> request= new EntityRequest<>(url, RequestMethod.GET,HistoryZBModel.class);
        // Ten entries per page; pn comes from page at the time of the call, so callers set page
        // before calling.
        request.add("ps",10);
        request.add("pn",page);
        request(1, request, new SimpleHttpListener<HistoryZBModel>() {
            @Override
            public void onSucceed(int what, Result<HistoryZBModel> t) {
                // Logs the reply's success flag on every response.
                Logger.i("是否u成功啊啊啊啊aaaaaaaaa大咖大咖大咖activityactivity"+t.isSucceed());
                if (t.isSucceed()) {
                    HistoryZBModel zbHistoryModel = t.getResult();
                  total_page = zbHistoryModel.getPageCount();
                    List<HistoryZBModel.InviteTenderUserLogListBean> zbHistoryModelInviteTenderUserLogList = zbHistoryModel.getInviteTenderUserLogList();
                    // For a page count of 4, pages 1 to 3 keep load-more on and page 4 switches it
                    // off.
                    if (page==total_page){
                        smoothListView.setLoadMoreEnable(false);
                    }else {
                        smoothListView.setLoadMoreEnable(true);
                    }
                    // New entries go after the existing ones; clearing happens only in onRefresh.
                    zbHistoryAdapter.addData(zbHistoryModelInviteTenderUserLogList);
                    zbHistoryAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                // Step back the page that onLoadMore advanced: a failed page 3 returns page to 2,
                // so the next load-more asks for 3 again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                showToast("联网失败");
            }
        });
    }
    private String getCurrentTime() {
        return DateFormat.format("MM月dd日 HH:mm", new Date()).toString();
    }
    @Override
    public void onRefresh() {
        // After one second the adapter is emptied, page returns to 1 and page 1 is fetched;
        // stopRefresh is called right after issuing the request, and the header shows the current
        // time.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                zbHistoryAdapter.clearData();
                page=1;
                getData();

                smoothListView.stopRefresh();
                smoothListView.setRefreshTime(getCurrentTime());
            }
        }, 1000);

    }

    @Override
    public void onLoadMore() {
        // Once page reaches total_page, only a toast is shown and no request is sent.
        if (page==total_page){
            showToast("没有更多数据了");
        }else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // page must be advanced before getData, which uses it for pn; onFailed
                    // reverses this on error.
                    page++;
                    getData();

                    smoothListView.stopLoadMore();

                }
            }, 1000);
        }
    }
    /**
     * Maps each InviteTenderUserLogList entry onto an item_transaction_list row showing summary,
     * coin amount with its unit suffix, labelled serial number and add time.
     */
    private class ZBHistoryAdapter extends CustomAdapter<HistoryZBModel.InviteTenderUserLogListBean> {
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(HistoryZBActivity.this).inflate(R.layout.item_transaction_list, parent, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            HistoryZBModel.InviteTenderUserLogListBean item = (HistoryZBModel.InviteTenderUserLogListBean) getItem(position);
            viewHolder.tv_title.setText(item.getSummary());
            viewHolder.tv_money.setText(item.getSteelCoinNumber()+"钢币");
            viewHolder.tv_order.setText("订单号："+item.getSerialNumber());
            viewHolder.tv_time.setText(item.getAddTime());
        }

        class ViewHolder extends CustomViewHolder {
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
