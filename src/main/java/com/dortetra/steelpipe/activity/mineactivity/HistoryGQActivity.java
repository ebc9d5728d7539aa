/*
 * Shows a paged list of the user's steel-coin consumption records with pull-to-refresh and
 * load-more on a SmoothListView. getData requests the page held in page and appends the rows to
 * GQHistoryAdapter. After each response it turns load-more on or off depending on whether the last
 * page has been reached. onRefresh and onLoadMore post their work on mHandler after one second.
 * Refresh clears the rows and restarts from page 1, while load-more advances page. onFailed moves
 * page back so a failed load-more can be retried.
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
import com.dortetra.steelpipe.entity.HistoryGQModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.Date;
import java.util.List;

public class HistoryGQActivity extends BaseActivity implements SmoothListView.ISmoothListViewListener {
    /**
     * Looked up by id in initView, after the content view has been set.
     */
    SmoothListView smoothListView;
    private GQHistoryAdapter gqHistoryAdapter;
    /**
     * page is the 1-based page sent as "pn"; total_page is the page count from the last successful
     * response and is 0 before the first one.
     */
    private int page, total_page;

    /**
     * A Handler created without a Looper argument is bound to the thread that constructs the
     * activity. The delayed refresh and load-more runnables run there.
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
        title.setText("钢情消费历史");
        title.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                HistoryGQActivity.super.onBackPressed();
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
        // The adapter must exist before getData because the success callback appends into it.
        gqHistoryAdapter = new GQHistoryAdapter();
        page = 1;
        getData();
        smoothListView.setAdapter(gqHistoryAdapter);
        // Load-more stays off until the first response shows whether further pages exist.
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);
    }

    public void getData() {
        String url = "https://m.shop.example/tools/manage.ashx?action=NewsUserLogList&guid=" + app.getGuid();
        EntityRequest<HistoryGQModel> entityRequest = new EntityRequest<HistoryGQModel>(url, RequestMethod.GET, HistoryGQModel.class);
        // Page size of 10 rows; the guid travels in the query string.
        entityRequest.add("ps", 10);
        entityRequest.add("pn", page);
        request(1, entityRequest, new SimpleHttpListener<HistoryGQModel>() {
            @Override
            public void onSucceed(int what, Result<HistoryGQModel> t) {
                Logger.i("是否u成功啊啊啊啊aaaaaaaaa大咖大咖大咖activityactivity" + t.isSucceed());
                if (t.isSucceed()) {
                    HistoryGQModel result = t.getResult();
                    total_page = result.getPageCount();
                    List<HistoryGQModel.NewsUserLogListBean> inviteTenderUserLogList = result.getNewsUserLogList();
                    // For example, with total_page 3, pages 1 and 2 leave load-more on and page 3
                    // turns it off.
                    if (page == total_page) {
                        smoothListView.setLoadMoreEnable(false);
                    } else {
                        smoothListView.setLoadMoreEnable(true);
                    }
                    // Rows are appended, so loaded pages accumulate; only onRefresh clears them.
                    gqHistoryAdapter.addData(inviteTenderUserLogList);
                    gqHistoryAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                // Undoes the increment made by onLoadMore, so the next load-more asks for the same
                // page again. Page 1 is never lowered. For example, if page 3 fails, page returns
                // to 2.
                if (page > 1) {
                    page--;
                }
                showToast("联网失败");
            }
        });
    }

    /**
     * Formats the current time as month/day hour:minute for the refresh label.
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
                // Clearing before the request keeps the old rows from staying in front of page 1.
                gqHistoryAdapter.clearData();
                page = 1;
                getData();
                // getData only issues the request, so the refresh indicator stops and the time
                // label is set before the new rows arrive in onSucceed.
                smoothListView.stopRefresh();
                smoothListView.setRefreshTime(getCurrentTime());
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // Guards against paging past the count reported by the last response; only exact equality
        // stops it.
        if (page == total_page) {
            showToast("没有更多数据了");
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // page is raised inside the delayed runnable, just before the request that
                    // uses it.
                    page++;
                    getData();
                    smoothListView.stopLoadMore();
                }
            }, 1000);
        }
    }

    /**
     * Renders each accumulated NewsUserLogListBean into an item_transaction_list row.
     */
    private class GQHistoryAdapter extends CustomAdapter<HistoryGQModel.NewsUserLogListBean> {
        @Override
        public CustomAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(HistoryGQActivity.this).inflate(R.layout.item_transaction_list, parent, false));
        }
        @Override
        public void onBindViewHolder(CustomAdapter.CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            HistoryGQModel.NewsUserLogListBean item = (HistoryGQModel.NewsUserLogListBean) getItem(position);
            holder.tv_title.setText(item.getSummary());
            // The coin amount is shown with a fixed unit suffix, and the serial number with a
            // label prefix.
            holder.tv_money.setText(item.getSteelCoinNumber() + "钢币");
            holder.tv_order.setText("订单号：" + item.getSerialNumber());
            holder.tv_time.setText(item.getAddTime());
        }
        /**
         * Holds the four text views, which are looked up once per inflated row.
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
