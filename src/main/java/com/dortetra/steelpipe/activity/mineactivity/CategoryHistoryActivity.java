/*
 * Shows the signed-in user's task log as a pull-to-refresh list, fetched from the server ten
 * entries per page. initView creates the adapter, asks for page 1 and registers the activity as
 * the list's refresh and load-more listener. getData sends the current page, and on success it
 * stores the server's page count, turns load-more on only while pages remain, and appends the
 * entries. onRefresh clears the list and reloads page 1, and onLoadMore moves to the next page.
 * The page and total_page fields are shared by the request callback and the list callbacks.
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
import com.dortetra.steelpipe.entity.CatHistoryModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.Date;
import java.util.List;

public class CategoryHistoryActivity extends BaseActivity implements SmoothListView.ISmoothListViewListener {
    SmoothListView smoothListView;
    private CatHistoryAdapter qgHistoryAdapter;
    /**
     * Used only to run the refresh and load-more work one second late; it adds nothing to message
     * handling. It is made without a Looper argument, so its runnables run on the thread that
     * created the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    /**
     * The 1-based page number sent as pn. It is reset to 1 on start and on refresh, and onLoadMore
     * increments it.
     */
    private int page;// 页面
    /**
     * Replaced by the server's page count after each successful response. Compared with page to
     * decide whether more pages exist.
     */
    private int total_page = 1; // 总页数


    @SuppressWarnings("deprecation")
    @Override
    protected void initTitle(CustomTitleBar titleBar) {

        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(view);
        TextView textView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        textView.setText("历史记录");
        textView.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(textView);

        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                CategoryHistoryActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });

        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int color = typedValue.data;
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_history_zb);
        smoothListView = (SmoothListView) findViewById(R.id.smooth_listView);
        // The adapter exists before getData runs, so the callback can add rows to it even though
        // setAdapter comes after the request.
        qgHistoryAdapter = new CatHistoryAdapter();
        page = 1;
        getData();
        // 设置适配器
        smoothListView.setAdapter(qgHistoryAdapter);
        // Load-more stays off until the first response shows whether there is more than one page.
        smoothListView.setLoadMoreEnable(false);
        // 设置刷新监听
        smoothListView.setSmoothListViewListener(this);
    }

    public void getData() {
        String url = "https://m.shop.example/tools/manage.ashx?action=TaskLogList&guid=" + app.getGuid();
        EntityRequest<CatHistoryModel> request = new EntityRequest<>(url, RequestMethod.GET, CatHistoryModel.class);
        // ps fixes the page size at 10; pn asks for the page held in the field when the request is
        // built.
        request.add("ps", 10);
        request.add("pn", page);

        request(1, request, new SimpleHttpListener<CatHistoryModel>() {
            @Override
            public void onSucceed(int what, Result<CatHistoryModel> t) {
                Logger.i("是否u成功啊啊啊啊aaaaaaaaa大咖大咖大咖activityactivity" + t.isSucceed());
                if (t.isSucceed()) {

                    CatHistoryModel result = t.getResult();
                    List<CatHistoryModel.TaskLogListBean> taskLogList = result.getTaskLogList();
                    // Example: with a page count of 3, pages 1 and 2 turn load-more on and page 3
                    // turns it off.
                    total_page = result.getPageCount();
                    if (page == total_page) {
                        smoothListView.setLoadMoreEnable(false);
                    } else {
                        smoothListView.setLoadMoreEnable(true);
                    }
                    // Rows are appended, not replaced; onRefresh clears the adapter first so page
                    // 1 is not shown twice.
                    qgHistoryAdapter.addData(taskLogList);
                    qgHistoryAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                // 联网失败
                showToast("联网失败");
            }
        });
    }

    private String getCurrentTime() {
        // Gives month, day and 24-hour time, used as the label for the last refresh.
        return DateFormat.format("MM月dd日 HH:mm", new Date()).toString();
    }


    @Override
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The list is cleared and the page reset before getData, because the request reads
                // page when it is built.
                qgHistoryAdapter.clearData();
                page = 1;
                getData();
                // The refresh indicator stops as soon as the request is sent, not when its
                // response arrives.
                smoothListView.stopRefresh();
                smoothListView.setRefreshTime(getCurrentTime());
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {

        // Example: after page 2 of 2 has loaded, page equals total_page, so only a toast is shown.
        if (page == total_page) {
            showToast("没有更多数据了");
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The page is incremented before getData so that the request asks for the next
                    // page.
                    page++;
                    getData();
                    smoothListView.stopLoadMore();
                }
            }, 1000);
        }
    }

    private class CatHistoryAdapter extends CustomAdapter<CatHistoryModel.TaskLogListBean> {
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CatHistoryAdapter.ViewHolder(LayoutInflater.from(CategoryHistoryActivity.this).inflate(R.layout.item_transaction_list, parent, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            CatHistoryModel.TaskLogListBean bean = (CatHistoryModel.TaskLogListBean) getItem(position);
            holder.tv_title.setText(bean.getSummary());
            // The coin count is shown with a leading plus sign; the order line is prefixed with
            // the order-number label.
            holder.tv_money.setText("+" + bean.getSteelCoinNumber());
            holder.tv_order.setText("订单号：" + bean.getSerialNumber());
            holder.tv_time.setText(bean.getAddTime());

        }

        class ViewHolder extends CustomAdapter.CustomViewHolder {

            private TextView tv_money;
            private TextView tv_title;
            private TextView tv_order;
            private TextView tv_time;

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
