/*
 * Shows a paged list of the orders returned by the GetGoodsOrderList action for the guid of
 * app.user, reusing the activity_myorder and item_myorder layouts. initView binds the list,
 * attaches MyAdapter and requests page 1. Each reply updates total_page and hands its rows to the
 * adapter. loadMore steps page forward until it equals total_page, and onResume restarts from page
 * 1 when rows are already on screen. In each row the buyer's name is shown in the slot the layout
 * calls storeName.
 */
package com.dortetra.steelpipe.activity.order;

import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.ui.CustomTitleBar;
import com.common.ui.LoadMoreListView;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.adapter.CustomAdapter;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.StoreOrder;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.List;

public class StoreOrderActivity extends BaseActivity implements LoadMoreListView.LoadMoreListener {
    @BindView(R.id.load_more_lv)
    LoadMoreListView loadMoreListView;
    MyAdapter myAdapter;
    /**
     * page holds the page last requested. total_page holds the page count from the most recent
     * reply and is 0 before any reply arrives.
     */
    int page, total_page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets the back view, a fixed caption and a theme-derived background colour on the title bar.
     */
    @Override
    protected void initTitle(final CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView center = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        center.setText("店铺订单");
        center.setTextColor(getResources().getColor(R.color.humming_bird));
        titleBar.setCenterView(center);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                // Calls BaseActivity's onBackPressed from within the anonymous listener through
                // the qualified super form.
                StoreOrderActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        TypedValue typedValue = new TypedValue();
        // The resolved data field of main_bar is passed straight to setBackgroundColor as a colour
        // value.
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int resourceId = typedValue.data;
        titleBar.setBackgroundColor(resourceId);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // setMyContentView has to run before ButterKnife.bind, because the bind looks up
        // load_more_lv in that layout and throws if it is absent.
        setMyContentView(R.layout.activity_myorder);
        ButterKnife.bind(this);
        myAdapter = new MyAdapter();
        loadMoreListView.setAdapter(myAdapter);
        loadMoreListView.setOnLoadMoreListener(this);
        // page must be 1 before the first getData, since that call sends it as pn.
        page = 1;
        getData();
    }

    /**
     * Requests the current page as a GET, with 10 sent as ps and page sent as pn, and parses the
     * reply as StoreOrder. total_page is stored whatever the status is. Rows are added and the
     * list is refreshed only for status 1, and any other status shows the returned message.
     */
    private void getData() {
        String baseUrl = "https://m.orders.example/tools/manage.ashx?action=GetGoodsOrderList";
        String url = baseUrl + "&guid=" + app.user.getGuid();
        EntityRequest<StoreOrder> request = new EntityRequest<StoreOrder>(url, RequestMethod.GET, StoreOrder.class);
        request.add("ps", "10");
        request.add("pn", page);
        // Logs only the base URL; the guid and query parameters are left out.
        Logger.e(baseUrl);
        request(1, request, new SimpleHttpListener<StoreOrder>() {
            @Override
            public void onSucceed(int what, Result<StoreOrder> t) {
                if (t.isSucceed()) {
                    StoreOrder shopRmItem = t.getResult();
                    total_page = shopRmItem.getPageCount();
                    if (shopRmItem.getStatus() == 1) {
                        List<StoreOrder.GetGoodsOrderListBean> rows = shopRmItem.getGetGoodsOrderList();
                        myAdapter.addData(rows);
                        myAdapter.notifyDataSetChanged();
                    } else {
                        showToast(shopRmItem.getMsg());
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    /**
     * With page 2 and total_page 2, this only shows the no-more-data toast. With page 1 and
     * total_page 2, it sets page to 2 and fetches that page.
     */
    @Override
    public void loadMore() {
        if (page == total_page) {
            showToast("没有更多数据了");
        } else {
            page += 1;
            getData();
        }
    }

    /**
     * Clears the shown rows and fetches page 1 again, but only when the adapter already holds
     * rows. An empty adapter skips this, so the first load from initView is not issued twice.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (myAdapter != null && myAdapter.getData().size() > 0) {
            page = 1;
            myAdapter.clearData();
            getData();
        }
    }

    /**
     * Builds item_myorder rows through ViewHolder and fills each one from a GetGoodsOrderListBean.
     */
    class MyAdapter extends CustomAdapter<StoreOrder.GetGoodsOrderListBean> implements AdapterView.OnItemClickListener {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(StoreOrderActivity.this).inflate(R.layout.item_myorder, parent, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            StoreOrder.GetGoodsOrderListBean bean = (StoreOrder.GetGoodsOrderListBean) getItem(position);
            viewHolder.number.setText("订单号:" + bean.getOrderNumber());
            // The storeName view holds the buyer's real name here, labelled 购买人.
            viewHolder.storeName.setText("购买人:" + bean.getBuyRealName());
            viewHolder.payName.setText("支付名称:" + bean.getPaymentName());
            viewHolder.payState.setText("支付状态:" + bean.getPaymentStatus());
            viewHolder.psName.setText("配送名称:" + bean.getDistributionName());
            viewHolder.psState.setText("配送状态:" + bean.getDistributionStatus());
            viewHolder.time.setText("时间:" + bean.getAddTime());
            // The amount is put into HTML and parsed by Html.fromHtml. A real amount of 8 shows as
            // 应付金额: $8, with $8 in red small text.
            String payMoneyStr = "应付金额: <font color='#FF0000'><small>$" + bean.getRealAmount() + "</small></font>";
            viewHolder.payMoney.setText(Html.fromHtml(payMoneyStr));
            viewHolder.orderState.setText("订单状态:" + bean.getOrderStatus());
            // Each bind sets a fresh listener on the row container, replacing the one from that
            // view's earlier use.
            viewHolder.wholerl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }


        /**
         * Caches the row's views at creation, so onBindViewHolder only writes text into them.
         */
        class ViewHolder extends CustomViewHolder {
            private TextView number;
            private TextView storeName;
            private TextView payName;
            private TextView payState;
            private TextView psName;
            private TextView psState;
            private TextView time;
            private TextView payMoney;
            private TextView orderState;
            private LinearLayout wholerl;

            public ViewHolder(View itemView) {
                super(itemView);
                number = (TextView) itemView.findViewById(R.id.item_myorder_number);
                storeName = (TextView) itemView.findViewById(R.id.item_myorder_name);
                payName = (TextView) itemView.findViewById(R.id.item_myorder_payname);
                payState = (TextView) itemView.findViewById(R.id.item_myorder_paystate);
                psName = (TextView) itemView.findViewById(R.id.item_myorder_psname);
                psState = (TextView) itemView.findViewById(R.id.item_myorder_psstate);
                time = (TextView) itemView.findViewById(R.id.item_myorder_time);
                payMoney = (TextView) itemView.findViewById(R.id.item_myorder_paymoney);
                orderState = (TextView) itemView.findViewById(R.id.item_myorder_state);
                wholerl = (LinearLayout) itemView.findViewById(R.id.wholerl);
            }
        }
    }
}
