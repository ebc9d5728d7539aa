/*
 * Shows the user's recharge history as a list fetched from the server ten records per page.
 * initView sets page to 1 and calls getData. The response callback in getData stores the page
 * count, turns load-more on only while pages remain, and appends the records to PayAdapter.
 * Pull-to-refresh empties the adapter and starts again at page 1, while load-more raises page and
 * fetches the next page. The page and total_page fields are shared by these callbacks and getData,
 * which reads page when it builds each request.
 */
package com.dortetra.steelpipe.activity;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.adapter.CustomAdapter;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.RechargeLogModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.Date;

//充值记录
public class PayHistoryActivity extends BaseActivity implements SmoothListView.ISmoothListViewListener {

    private SmoothListView list_pay;
    /**
     * Created with the activity, so its delayed refresh and load-more work runs back on the main
     * thread, where the list and adapter may be changed.
     */
    private Handler mHandler = new Handler();
    private int page;
    /**
     * Holds the page count from the last successful response. It stays 0 until a response arrives,
     * so until then onLoadMore takes the no-more-data branch.
     */
    private int total_page;
    private PayAdapter payAdapter;

    @Override
    //标题栏
    protected void initTitle(CustomTitleBar mTitleBar) {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        mTitleBar.setLeftView(view);

        TextView textView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        textView.setText("充值记录");
        textView.setTextColor(getResources().getColor(R.color.black));
        mTitleBar.setCenterView(textView);

        mTitleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View leftview) {
                PayHistoryActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View rightview) {
            }
        });
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initView(RelativeLayout mRelativeContent) {
        setMyContentView(R.layout.activity_pay_history);
        list_pay = (SmoothListView) findViewById(R.id.pay_history_list);
        payAdapter = new PayAdapter();
        page = 1;
        getData();
        list_pay.setAdapter(payAdapter);
        // Load-more starts off. getData's response turns it on once the first page shows that more
        // pages exist.
        list_pay.setLoadMoreEnable(false);
        list_pay.setSmoothListViewListener(this);
    }

    private String getCurrentTime() {
        return android.text.format.DateFormat.format("MM月dd日 HH:mm", new Date()) + "";
    }

    @Override
    public void onRefresh() {
        // After one second the rows are cleared and page 1 is requested again. The refresh
        // indicator stops at once instead of waiting for getData's response.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                payAdapter.clearData();
                page = 1;
                getData();
                list_pay.stopRefresh();
                list_pay.setRefreshTime(getCurrentTime());
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // With total_page 3, a load-more on page 3 only shows the toast. On page 2 the page
        // becomes 3 after the delay, and the last page is fetched.
        if (page >= total_page) {
            showToast("没有更多数据了");
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    page++;
                    getData();
                    list_pay.stopLoadMore();
                }
            }, 1000);
        }
    }

    public void getData() {
        String url = "https://m.tubetrade.example/tools/manage.ashx?action=RechargeLogList&guid=" + app.getGuid();
        EntityRequest<RechargeLogModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, RechargeLogModel.class);
        // Asks for 10 records of the current page, so each load-more adds at most 10 rows.
        entityRequest.add("ps", 10);
        entityRequest.add("pn", page);
        request(1, entityRequest, new SimpleHttpListener<RechargeLogModel>() {
            @Override
            public void onSucceed(int what, Result<RechargeLogModel> t) {
                if (t.isSucceed()) {
                    RechargeLogModel model = t.getResult();
                    total_page = model.getPageCount();
                    // On page 1 of 3, load-more stays on. Once page 3 arrives, 3 < 3 is false and
                    // it turns off.
                    list_pay.setLoadMoreEnable(page < total_page);
                    // Records are added to the existing ones, so only the clearData in onRefresh
                    // keeps a refresh from showing rows twice.
                    payAdapter.addData(model.getRechargeLogList());
                    payAdapter.notifyDataSetChanged();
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
     * Binds each recharge record to the transaction row layout. The title is fixed, the amount
     * gets a yuan suffix, and the serial number gets an order-number label.
     */
    private class PayAdapter extends CustomAdapter<RechargeLogModel.RechargeLogListBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(PayHistoryActivity.this).inflate(R.layout.item_transaction_list, parent, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder, int position) {
            ViewHolder viewholder = (ViewHolder) holder;
            RechargeLogModel.RechargeLogListBean model = getItem(position);

            viewholder.tv_title.setText("账户充值");
            viewholder.tv_money.setText(model.getAmount() + "元");
            viewholder.tv_order.setText("订单号：" + model.getSerialNumber());
            viewholder.tv_time.setText(model.getPayTime());
            viewholder.tv_type.setText(model.getPayType());
        }

        class ViewHolder extends CustomViewHolder {
            private TextView tv_title, tv_money, tv_order, tv_time, tv_type;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_money = (TextView) itemView.findViewById(R.id.tv_money);
                tv_order = (TextView) itemView.findViewById(R.id.tv_order);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            }
        }
    }
}
