/*
 * Shows the user's steel-coin transaction log in a pull-to-refresh SmoothListView, ten entries per
 * page. initView sets page to 1 and fetches the first page right away, and later onRefresh and
 * onLoadMore post delayed reloads that reset or raise page before calling getData again. getData's
 * success handler stores the page count in total_page, turns load-more on or off, and appends the
 * returned entries to TranAdapter, which binds each entry's summary, amount, serial number, time
 * and type.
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
import com.dortetra.steelpipe.entity.TransactionModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.Date;
import java.util.List;

//交易记录
public class TransactionActivity extends BaseActivity implements SmoothListView.ISmoothListViewListener{

    SmoothListView list_tran;
    /**
     * Used only to post the delayed refresh and load-more runnables.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Set to 1 in initView before the first fetch and changed only by onRefresh and onLoadMore.
     */
    private int page;
    /**
     * Stays 0 until the first successful response sets it from the page count.
     */
    private int total_page;
    TranAdapter tranAdapter;

    @Override
    //标题栏
    protected void initTitle(CustomTitleBar mTitleBar) {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        mTitleBar.setLeftView(view);

        TextView textView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        textView.setText("交易记录");
        textView.setTextColor(getResources().getColor(R.color.black));
        mTitleBar.setCenterView(textView);

        mTitleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View leftview) {
                // Calls the superclass back handling directly, skipping any onBackPressed override
                // in this class.
                TransactionActivity.super.onBackPressed();
            }
            @Override
            public void onRightClick(View rightview) {
            }
        });

        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int colorPrimary = typedValue.data;
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initView(RelativeLayout mRelativeContent) {
        setMyContentView(R.layout.activity_transaction);
        list_tran= (SmoothListView) findViewById(R.id.ll_tran);
        tranAdapter=new TranAdapter();
        page=1;
        // The first page is requested before the adapter is attached; rows added by the response
        // still show once setAdapter runs.
        getData();
        list_tran.setAdapter(tranAdapter);
        list_tran.setLoadMoreEnable(false);
        list_tran.setSmoothListViewListener(this);
    }

    /**
     * Formats now as month and day, then hours and minutes, for the refresh-time label.
     */
    private String getCurrentTime() {
        CharSequence currentTimes = android.text.format.DateFormat.format("MM月dd日 HH:mm", new Date());
        String currentTime = currentTimes + "";
        return currentTime;
    }

    @Override
    public void onRefresh() {
        // After one second, clears the rows, goes back to page 1 and refetches; the indicator
        // stops right after the request is issued.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                tranAdapter.clearData();
                page = 1;
                getData();
                list_tran.stopRefresh();
                list_tran.setRefreshTime(getCurrentTime());

            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // When the last loaded page equals the page count, only a toast is shown and nothing is
        // fetched.
        if (page == total_page) {
            showToast("没有更多数据了");
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // page is raised before getData, so the request asks for the next page.
                    page++;
                    getData();
                    list_tran.stopLoadMore();
                }
            }, 1000);
        }
    }

    public void getData() {
          String url = "https://m.tradehub.example/tools/manage.ashx?action=SteelCoinLogList&guid="+app.getGuid();
        EntityRequest<TransactionModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, TransactionModel.class);
        // Ten entries per page, so pn 2 asks for entries 11 to 20.
        entityRequest.add("ps", 10);
        entityRequest.add("pn", page);
        request(1, entityRequest, new SimpleHttpListener<TransactionModel>() {
            @Override
            public void onSucceed(int what, Result<TransactionModel> t) {
                Logger.i("是否u成功啊啊啊啊aaaaaaaaa大咖大咖大咖activityactivity"+t.isSucceed());
                if (t.isSucceed()) {
                    TransactionModel model = t.getResult();
                    total_page = model.getPageCount();
                    List<TransactionModel.SteelCoinLogListBean> steelCoinLogList = model.getSteelCoinLogList();
                    // With a page count of 2, page 1 enables load-more and page 2 disables it.
                    if (page==total_page){
                        list_tran.setLoadMoreEnable(false);
                    }else{ list_tran.setLoadMoreEnable(true);}
                    // Entries are appended, so earlier pages stay until onRefresh clears them.
                    tranAdapter.addData(steelCoinLogList);
                    tranAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                showToast("联网失败");
            }
        });
    }

    private class TranAdapter extends CustomAdapter<TransactionModel.SteelCoinLogListBean>{

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are inflated from item_transaction_list without attaching them to the parent
            // yet.
            return new TranAdapter.ViewHolder(LayoutInflater.from(TransactionActivity.this).inflate(R.layout.item_transaction_list, parent, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder, int position) {
            TranAdapter.ViewHolder viewholder = (TranAdapter.ViewHolder) holder;
            TransactionModel.SteelCoinLogListBean model = (TransactionModel.SteelCoinLogListBean) getItem(position);

            viewholder.tv_title.setText(model.getSummary());
            // The change number is shown with a 钢币 suffix, and the next line puts a 订单号 label
            // before the serial number.
            viewholder.tv_money.setText(model.getChangeNumber()+"钢币");
            viewholder.tv_order.setText("订单号："+model.getSerialNumber());
            viewholder.tv_time.setText(model.getAddTime());
            viewholder.tv_type.setText(model.getChangeType());
        }

        class ViewHolder extends CustomViewHolder {
            private TextView tv_title,tv_money,tv_order,tv_time,tv_type;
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
