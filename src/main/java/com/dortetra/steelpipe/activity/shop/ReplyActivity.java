/*
 * Lists the quote replies received for one purchase and lets the user mark a quote as read or set
 * it as the winning bid. initView reads an int purchase ID and the steel type from the Intent,
 * passes the steel type to the adapter and calls fillList, which GETs the PurchaseReplyList action
 * and replaces the shared list on status 1. IsRead and postZhongBiao are public and POST to their
 * own actions with the same guid and type parameters. IsRead reloads the list through onRefresh
 * after success, while postZhongBiao changes only the chosen reply object and redraws the adapter.
 * Paging state (pageindex, hasNoMore) follows the same one-second delayed refresh and load-more
 * flow.
 */
package com.dortetra.steelpipe.activity.shop;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.adapter.PurchaseReplyAdapter;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.JsonResult;
import com.dortetra.steelpipe.net.model.purchaseReply;
import com.dortetra.steelpipe.net.model.purchaseReplyResult;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.Date;

/**
 * 类描述：采购报价列表
 *
 */
public class ReplyActivity extends BaseActivity implements SmoothListView.ISmoothListViewListener {

    /**
     * Injected by ButterKnife.bind in initView, so it is null before that call.
     */
    @BindView(R.id.smooth_listView_reply)
    SmoothListView smoothListView;

    /**
     * Receives steelType through setSteelType before it is attached to the list view.
     */
    PurchaseReplyAdapter replyAdapter;

    /**
     * Used only for postDelayed; handleMessage adds nothing to the base behaviour.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Backing list shared with replyAdapter; it is changed in place and followed by
     * notifyDataSetChanged, so the field must not be reassigned.
     */
    ArrayList<purchaseReply> purchaseReplyArrayList = new ArrayList<>();
    private int pageindex=1,pagesize=15;
    /**
     * 0 means no purchase; fillList makes no request while it stays 0.
     */
    private int purchaseID=0;
    private boolean hasNoMore=false;
    /**
     * Sent as the type parameter by fillList, IsRead and postZhongBiao; initView replaces it from
     * the "SteelType" extra, which may be null.
     */
    private String steelType="1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("采购报价");
        title.setTextColor(getResources().getColor(R.color.humming_bird));
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View view) {
                ReplyActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View view) {

            }
        });

        // Resolves the theme attribute main_bar so the title bar takes its colour from the current
        // theme.
        TypedValue typedValue = new TypedValue();
        this.getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        final int colorPrimary = typedValue.data;
        titleBar.setBackgroundColor(colorPrimary);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_reply);
        ButterKnife.bind(this);
        // getIntExtra falls back to 0 when the extra is missing, which disables loading.
        purchaseID=getIntent().getIntExtra("TRANS_PURCHASE_ID",0);
        steelType=getIntent().getStringExtra("SteelType");
        replyAdapter = new PurchaseReplyAdapter( context,purchaseReplyArrayList);
        // Set before setAdapter so the adapter has the type from its first draw.
        replyAdapter.setSteelType(steelType);
        smoothListView.setAdapter(replyAdapter);
        //设置是否可以加载更多
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);
        //初始化填充数据
        fillList();

    }

    /**
     * 载入数据
     */
    private  void fillList(){
        // Only a non-zero ID triggers the request; otherwise the list stays empty and no toast
        // appears.
        if (purchaseID!=0) {
            String queryReply = "https://m.steelmall.example/tools/manage.ashx?action=PurchaseReplyList" + "&guid=" + app.getGuid() +"&type="+steelType+ "&ps=" + pagesize + "&pn=" + pageindex + "&id=" + purchaseID;
            EntityRequest<purchaseReplyResult> requestShow = new EntityRequest<>(queryReply, RequestMethod.GET, purchaseReplyResult.class);
            request(1, requestShow, new SimpleHttpListener<purchaseReplyResult>() {
                @Override
                public void onSucceed(int what, Result<purchaseReplyResult> t) {

                    // Requires both transport success and a server status of 1; any other outcome
                    // shows the "no quotes" toast.
                    if (t.isSucceed() && t.getResult().getStatus() == 1) {

                        if(t.getResult().getPurchaseReplyList()!=null && t.getResult().getPurchaseReplyList().size()>0) {
                            // With pagesize 15, a page of 15 keeps hasNoMore false, while a page
                            // of 4 sets it and stops further load-more requests.
                            if (t.getResult().getPurchaseReplyList().size()<pagesize){
                                hasNoMore=true;
                            }
                            //填充采购上的报价信息
                            purchaseReplyArrayList.clear();
                            // The list ends up holding only the items of the latest response.
                            purchaseReplyArrayList.addAll(t.getResult().getPurchaseReplyList());
                            replyAdapter.notifyDataSetChanged();
                        }else {
                            showToast("暂无报价");
                        }
                    } else {
                        showToast("暂无报价");
                    }

                    super.onSucceed(what, t);
                }

                @Override
                public void onFailed(int what) {
                    super.onFailed(what);

                }

                @Override
                public void onFinish(int what) {
                    super.onFinish(what);

                }
            });
        }
    }

    private String getCurrentTime() {
        // Formats the current time as month, day, hour and minute for the refresh label.
        CharSequence text = DateFormat.format("MM月dd日 HH:mm", new Date());
        return text.toString();
    }

    public void  IsRead(String hidPurchasePriceID){
        // Marks one quote as read by posting its price ID to the PurchaseReplyRead action, reusing
        // request id 1 as fillList does.
        String url = "https://m.steelmall.example/tools/Manage.ashx?action=PurchaseReplyRead" + "&guid=" + app.getGuid()+"&type="+steelType;

        EntityRequest<JsonResult> entityRequest = new EntityRequest<>(url, RequestMethod.POST, JsonResult.class);
        entityRequest.add("hidPurchasePriceID", hidPurchasePriceID);
        request(1, entityRequest, new SimpleHttpListener<JsonResult>() {
            @Override
            public void onSucceed(int what, Result<JsonResult> t) {
                super.onSucceed(what, t);
                // When the transport fails, nothing is shown here; the server message is shown for
                // both status outcomes.
                if (t.isSucceed()) {
                    if (t.getResult().getStatus() == 1) {
                        showToast(t.getResult().getMsg());
                        // Reloads page 1 after onRefresh's one-second delay so the list reflects
                        // the new read state from the server.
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

    /**
     * 将该报价设为中标
     * @param reply 被选中的报价
     */
    public void postZhongBiao(purchaseReply reply){
        // Sets the given quote as the winning bid by posting five of the reply's own fields to the
        // PurchaseReplyPass action.
        String url = "https://m.steelmall.example/tools/manage.ashx?action=PurchaseReplyPass" + "&guid=" + app.getGuid()+"&type="+steelType;
        EntityRequest<JsonResult> requestShow = new EntityRequest<>(url, RequestMethod.POST, JsonResult.class);
        requestShow.add("hidPurchaseReplyID", reply.getHidPurchaseReplyID());
        requestShow.add("hidPurchasePriceID", reply.getHidPurchasePriceID());
        requestShow.add("hidUserID", reply.getHidUserID());
        requestShow.add("hidUserName", reply.getHidUserName());
        requestShow.add("hidAddTime", reply.getHidAddTime());

        // Uses request id 3, unlike the id 1 used for loading and marking as read.
        request(3, requestShow, new SimpleHttpListener<JsonResult>() {
            @Override
            public void onSucceed(int what, Result<JsonResult> t) {

                // On status 1, only the passed reply object is set to isPass "1" and the adapter
                // is redrawn; no reload is requested.
                if (t.isSucceed() && t.getResult().getStatus() == 1) {
                    showToast(t.getResult().getMsg());
                    reply.setIsPass("1");
                    replyAdapter.notifyDataSetChanged();
                } else {
                    // Shows the transport error text, not the server message, for both a failed
                    // request and a status other than 1.
                    showToast(t.getError());
                }

                super.onSucceed(what, t);
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);

            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);

            }
        });
    }

    @Override
    public void onRefresh() {
        // fillList only starts the request, so stopRefresh and the refresh time run before the
        // response arrives.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                pageindex=1;
                hasNoMore=false;
                fillList();
                smoothListView.stopRefresh();
                smoothListView.setRefreshTime(getCurrentTime());
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // Load more is disabled in initView; when hasNoMore is set, no request is made.
        if (hasNoMore) {
            showToast("没有更多数据了");
        } else{
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Incremented before fillList so the pn parameter asks for the following page.
                    pageindex++;
                    fillList();
                    smoothListView.stopLoadMore();
                }
            }, 1000);
        }
    }
}
