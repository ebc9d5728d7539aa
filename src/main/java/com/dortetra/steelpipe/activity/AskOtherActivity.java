/*
 * Shows a paged list of purchase replies for the item given by the intent's itemType and itemId,
 * fetching 10 per page from a server endpoint and appending them to a SmoothListView.
 * Pull-to-refresh clears the adapter and reloads from page 1, while load-more advances page until
 * it equals the page count the server last reported. Tapping a row's ll_zb area posts a read mark
 * for that reply and opens one shared dialog whose confirm button sends the PurchaseReplyPassB
 * request for that row. The page and total_page fields are shared by the request callback and the
 * list listeners, and initViews must build the dialog and its buttons before any row is bound.
 */
package com.dortetra.steelpipe.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.adapter.CustomAdapter;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.AskOtherListModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.JsonResult;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.Date;
import java.util.List;

public class AskOtherActivity extends BaseActivity implements SmoothListView.ISmoothListViewListener {
    /**
     * 1-based index of the last requested page; reset to 1 on refresh and incremented only by
     * load-more.
     */
    private int page;
    /**
     * Page count from the most recent successful list response; stays 0 until the first response
     * arrives.
     */
    private int total_page;
    private NewsAdapter newsAdapter;
    private SmoothListView smooth_listView1;
    /**
     * Used only to delay refresh and load-more work via postDelayed; it handles no messages of its
     * own.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Both values come from intent extras and default to 0 when absent; they are sent with every
     * list, read and pass request.
     */
    private int listType;
    private int listId;
    /**
     * Confirm and cancel views inside the single shared dialog; each row click replaces their
     * listeners.
     */
    View viewsure;
    View viewCancel;
    Dialog dialog;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // The back view's click is handled through the title bar's left-click callback rather than
        // a listener on the view itself.
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("收到报价列表");
        title.setTextColor(getResources().getColor(R.color.humming_bird));
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                AskOtherActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
            }
        });
        // Resolves the theme's main_bar attribute so the bar follows the current theme;
        // typedValue.data holds the resolved colour.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int colorPrimary = typedValue.data;
        titleBar.setBackgroundColor(colorPrimary);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_ask_other);
        // Read before initViews because the first list request already sends these values.
        listType = getIntent().getIntExtra("itemType", 0);
        listId = getIntent().getIntExtra("itemId", 0);
        initViews();
    }

    // 初始化控件
    private void initViews() {
        smooth_listView1 = (SmoothListView) findViewById(R.id.smooth_listView1);
        // The dialog layout is inflated once here, and its two buttons are kept in fields so row
        // clicks can rebind them later.
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_ask_zb, null);
        viewsure = (View) inflate.findViewById(R.id.tv_sure);
        viewCancel = (View) inflate.findViewById(R.id.tv_cancel);
        dialog(this, inflate);

        newsAdapter = new NewsAdapter();
        // The first request starts before the adapter is attached; this is fine because results
        // arrive asynchronously and are added to the same adapter instance.
        page = 1;
        getNewsData();
        smooth_listView1.setAdapter(newsAdapter);
        // Load-more stays off until the first response shows whether more than one page exists.
        smooth_listView1.setLoadMoreEnable(false);
        smooth_listView1.setSmoothListViewListener(this);
    }

    //获取列表
    private void getNewsData() {
        // The session guid goes in the query string, and the paging and filter values are added as
        // request parameters below.
        String url = "https://m.steelmarket.example/tools/manage.ashx?action=PurchaseReplyListB&guid="
                + App.getInstance().getGuid();
        EntityRequest<AskOtherListModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, AskOtherListModel.class);
        // ps is the page size and pn the page number; with 25 replies the server would report 3
        // pages.
        entityRequest.add("ps", 10);
        entityRequest.add("pn", page);
        entityRequest.add("type", listType);
        entityRequest.add("id", listId);
        request(1, entityRequest, new SimpleHttpListener<AskOtherListModel>() {
            @Override
            public void onSucceed(int what, Result<AskOtherListModel> t) {
                Logger.i("是否u成功啊啊啊啊aaaaaaaaa大咖大咖大咖activityactivity" + t.isSucceed());
                if (t.isSucceed()) {
                    AskOtherListModel shopRmItem = t.getResult();
                    // Load-more is enabled only while the current page is below the page count.
                    // With pageCount 3 it is on for pages 1 and 2 and turned off once page reaches
                    // 3.
                    total_page = shopRmItem.getPageCount();
                    List<AskOtherListModel.PurchaseReplyListBean> purchaseReplyList = shopRmItem.getPurchaseReplyList();
                    if (page == total_page) {
                        smooth_listView1.setLoadMoreEnable(false);
                    } else {
                        smooth_listView1.setLoadMoreEnable(true);
                    }
                    // Rows are appended, so a refresh must clear the adapter first or the old rows
                    // would remain above the new ones.
                    newsAdapter.addData(purchaseReplyList);
                    newsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                showToast("联网失败");
            }
        });

    }

    // 刷新
    @Override
    public void onRefresh() {
        // After a 1-second delay the list is cleared, page is reset and a new fetch starts. The
        // refresh indicator stops as soon as the request is queued, not when the response returns.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                newsAdapter.clearData();
                page = 1;
                getNewsData();
                smooth_listView1.stopRefresh();
                smooth_listView1.setRefreshTime(getCurrentTime());
            }
        }, 1000);
    }

    // 获得当前时间
    private String getCurrentTime() {
        // Formats the current local time as month, day, hour and minute for the refresh header.
        CharSequence format = DateFormat.format("MM月dd日 HH:mm", new Date());
        return format.toString();
    }

    // 加载更多
    @Override
    public void onLoadMore() {
        // No request is made once the last reported page is reached; otherwise, after 1 second,
        // page is advanced and the next page is appended.
        if (page == total_page) {
            showToast("没有更多数据了");
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // page is incremented only inside the delayed runnable, so it changes only
                    // when the fetch is actually issued.
                    page++;
                    getNewsData();
                    smooth_listView1.stopLoadMore();
                }
            }, 1000);

        }
    }

    /**
     * 收到报价列表的适配器
     */
    private class NewsAdapter extends CustomAdapter<AskOtherListModel.PurchaseReplyListBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflates with the parent but without attaching it, so the item's layout params apply
            // while the list still adds the row itself.
            return new ViewHolder(LayoutInflater.from(AskOtherActivity.this).inflate(R.layout.item_ask_other_list, parent, false));
        }

        @Override
        public void onBindViewHolder(CustomAdapter.CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            final AskOtherListModel.PurchaseReplyListBean item = (AskOtherListModel.PurchaseReplyListBean) getItem(position);

            holder.tv_realName.setText("姓名电话：" + item.getRealName());
            holder.tv_addTime.setText("开始时间： " + item.getAddTime());
            holder.tv_company.setText("公司名称：" + item.getCompany());
            holder.tv_price.setText("价格：" + item.getPrice());
            holder.tv_freight.setText("运费：" + item.getFreight());
            holder.tv_isTaxPrice.setText("是否含税：" + item.getIsTaxPrice());
            // A read value of 0 shows the unread marker and 1 hides it; any other value leaves the
            // recycled view's previous visibility unchanged.
            if (item.getIsRead() == 0) {
                holder.image_isread.setVisibility(View.VISIBLE);
            } else if (item.getIsRead() == 1) {
                holder.image_isread.setVisibility(View.GONE);
            }
            // 点击中标
            holder.ll_zb.setOnClickListener(new View.OnClickListener() {
                // The row's reply is reported as read first, which refreshes the list on success,
                // and then the shared dialog opens.
                @Override
                public void onClick(View view) {
                    // 是否已读
                    isRead(item.getHidPurchaseReplyID());
                    // 弹出中标对话框
                    dialog.show();
                    // Listeners are reassigned on every row click, so confirm always acts on the
                    // row clicked last. The item is captured as final for this reason.
                    viewsure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            isZb(item.getHidPurchaseReplyID(), item.getHidUserID(),
                                    item.getHidUserName(), item.getAddTime());
                            dialog.dismiss();
                        }
                    });
                    viewCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                }
            });

        }

        /**
         * Caches the row's child views once per inflated row so binding does not call findViewById
         * again.
         */
        class ViewHolder extends CustomViewHolder {
            private TextView tv_realName, tv_company, tv_price, tv_freight, tv_isTaxPrice, tv_addTime;
            private LinearLayout ll_zb;
            private LinearLayout wholerl;
            private ImageView image_isread;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_realName = (TextView) itemView.findViewById(R.id.tv_realName);
                tv_company = (TextView) itemView.findViewById(R.id.tv_company);
                tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                tv_freight = (TextView) itemView.findViewById(R.id.tv_freight);
                tv_isTaxPrice = (TextView) itemView.findViewById(R.id.tv_isTaxPrice);
                tv_addTime = (TextView) itemView.findViewById(R.id.tv_addTime);
                ll_zb = (LinearLayout) itemView.findViewById(R.id.ll_zb);
                image_isread = (ImageView) itemView.findViewById(R.id.image_isread);
            }
        }
    }

    // 点击中标
    private void isZb(String hidPurchaseReplyID, String hidUserID, String hidUserName, String hidAddTime) {
        // type and id travel in the query string, and the reply's hidden identifiers are sent as
        // POST parameters.
        String url = "https://m.steelmarket.example/tools/Manage.ashx?action=PurchaseReplyPassB&guid=" + app.getGuid()
                + "&type=" + listType + "&id=" + listId;
        EntityRequest<JsonResult> entityRequest = new EntityRequest<JsonResult>(url, RequestMethod.POST, JsonResult.class);
        entityRequest.add("hidPurchaseReplyID", hidPurchaseReplyID);
        entityRequest.add("hidUserID", hidUserID);
        entityRequest.add("hidUserName", hidUserName);
        entityRequest.add("hidAddTime", hidAddTime);
        request(1, entityRequest, new SimpleHttpListener<JsonResult>() {
            @Override
            public void onSucceed(int what, Result<JsonResult> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    // The server's message is shown whatever the status value; nothing is shown
                    // when the transport-level result did not succeed.
                    if (t.getResult().getStatus() == 1) {
                        showToast(t.getResult().getMsg());
                    } else {
                        showToast(t.getResult().getMsg());
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    // 标记为已读
    private void isRead(String hidPurchaseReplyID) {
        // Unlike the pass request, only type is added to the query string here, not id.
        String url = "https://m.steelmarket.example/tools/Manage.ashx?action=PurchaseReplyReadB&guid=" + app.getGuid()
                + "&type=" + listType;
        EntityRequest<JsonResult> entityRequest = new EntityRequest<JsonResult>(url, RequestMethod.POST, JsonResult.class);
        entityRequest.add("hidPurchaseReplyID", hidPurchaseReplyID);
        request(1, entityRequest, new SimpleHttpListener<JsonResult>() {
            @Override
            public void onSucceed(int what, Result<JsonResult> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    if (t.getResult().getStatus() == 1) {
                        showToast(t.getResult().getMsg());
                        // A status of 1 reloads the list from page 1 so the row's unread marker
                        // reflects the server state.
                        onRefresh();
                    } else {
                        showToast(t.getResult().getMsg());
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    public void dialog(Context context, View inflate) {
        // Creates the dialog only; it is shown later from a row click.
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle2);
        dialog.setCanceledOnTouchOutside(true);// 触摸外部是否消失
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);// 设置弹出位置
        // The width and height changes take effect only once they are written back with
        // setAttributes.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度

        // The dialog spans the full screen width and is as tall as its content.
        dialogWindow.setAttributes(lp);
    }
}
