/*
 * Shows the list of quote replies for one purchase, fetched page by page from the MyPurchaseReply
 * action into a SmoothListView. initView reads the purchase ID and steel type from the launching
 * Intent, binds replyAdapter to the shared purchaseReplyArrayList and calls fillList once.
 * Pull-to-refresh and load-more wait one second, then reset or advance pageindex and call fillList
 * again. On a server status of 1 with a non-empty list, fillList replaces the list contents and
 * notifies the adapter. hasNoMore records that a page came back shorter than pagesize.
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
import com.dortetra.steelpipe.adapter.MyPurchaseReplyAdapter;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.myPurchaseReply;
import com.dortetra.steelpipe.net.model.myPurchaseReplyResult;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.Date;

/**
 * 类描述：我的采购报价列表
 *
 */
public class PurchaseReplyActivity extends BaseActivity implements SmoothListView.ISmoothListViewListener {

    /**
     * Injected by ButterKnife.bind in initView, so it is null before that call.
     */
    @BindView(R.id.smooth_listView_reply)
    SmoothListView smoothListView;

    MyPurchaseReplyAdapter replyAdapter;
    /**
     * Sent as the type query parameter; initView overwrites it from the "SteelType" extra, which
     * leaves it null when the extra is absent.
     */
    private String steelType="1";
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
     * Backing list shared with replyAdapter; fillList changes it in place and then notifies the
     * adapter, so the field must not be reassigned.
     */
    ArrayList<myPurchaseReply> purchaseReplyArrayList = new ArrayList<>();
    /**
     * pageindex is 1-based and sent as pn; pagesize is sent as ps and is also the threshold that
     * sets hasNoMore.
     */
    private int pageindex=1,pagesize=15;
    /**
     * "0", null or empty all make fillList skip the request.
     */
    private String purchaseID="0";
    /**
     * Once set, onLoadMore only shows a toast; onRefresh clears it.
     */
    private boolean hasNoMore=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("报价列表");
        title.setTextColor(getResources().getColor(R.color.humming_bird));
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View view) {
                PurchaseReplyActivity.super.onBackPressed();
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
        setMyContentView(R.layout.activity_purchase_reply);
        ButterKnife.bind(this);
        // A missing extra yields null, which fillList treats like "0", so nothing is loaded.
        purchaseID=getIntent().getStringExtra("TRANS_PURCHASE_ID");
        steelType=getIntent().getStringExtra("SteelType");
        replyAdapter = new MyPurchaseReplyAdapter( context,purchaseReplyArrayList);
        smoothListView.setAdapter(replyAdapter);
        //设置是否可以加载更多
        smoothListView.setLoadMoreEnable(false);
        // Registers this activity for the onRefresh and onLoadMore callbacks.
        smoothListView.setSmoothListViewListener(this);
        //初始化填充数据
        fillList();

    }

    /**
     * 载入数据
     */
    private  void fillList(){
        // "0".equals is checked first and is false for null, so the null check after it is still
        // reached before isEmpty.
        if (!"0".equals(purchaseID) && purchaseID!=null && !purchaseID.isEmpty()) {
            String queryReply = "https://m.steelmall.example/tools/manage.ashx?action=MyPurchaseReply" + "&guid=" + app.getGuid() + "&type=" + steelType + "&ps=" + pagesize + "&pn=" + pageindex + "&id=" + purchaseID;
            EntityRequest<myPurchaseReplyResult> requestShow = new EntityRequest<>(queryReply, RequestMethod.GET, myPurchaseReplyResult.class);
            request(1, requestShow, new SimpleHttpListener<myPurchaseReplyResult>() {
                @Override
                public void onSucceed(int what, Result<myPurchaseReplyResult> t) {

                    // Requires both a successful transport result and a server status of 1;
                    // anything else shows the same toast.
                    if (t.isSucceed() && t.getResult().getStatus() == 1) {
                        if(t.getResult().getMyPurchaseReply()!=null && t.getResult().getMyPurchaseReply().size()>0) {
                            // With pagesize 15, a page of 9 items sets hasNoMore; a page of
                            // exactly 15 leaves it false, so another page may still be requested.
                            if (t.getResult().getMyPurchaseReply().size()<pagesize){
                                hasNoMore=true;
                            }
                            //填充采购上的报价信息
                            purchaseReplyArrayList.clear();
                            // The list ends up holding only the items of the latest response.
                            purchaseReplyArrayList.addAll(t.getResult().getMyPurchaseReply());
                            replyAdapter.notifyDataSetChanged();
                        }else {
                            showToast("无报价信息");
                        }
                    } else {
                        showToast("无报价信息");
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
