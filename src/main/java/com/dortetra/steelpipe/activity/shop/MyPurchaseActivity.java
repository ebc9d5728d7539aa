/*
 * Shows the signed-in user's purchase list, filtered by a category chosen in a radio group and
 * loaded one page at a time from the PurchaseList action of the manage.ashx endpoint. On entry,
 * initView checks for a stored guid: with one it wires the list right away, otherwise it opens
 * LoginActivity and wires the list only after a RESULT_OK return. Picking a category clears the
 * shared list and calls fillList, whose response handler fills that list and refreshes the
 * adapter. Pull-to-refresh and load-more run fillList again after a one-second delay, with
 * pageindex and hasNoMore as the shared paging state.
 */
package com.dortetra.steelpipe.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.adapter.MyPurchaseAdapter;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.mypurchase;
import com.dortetra.steelpipe.net.model.mypurchaseResult;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.Date;

/**
 * Registers itself as the SmoothListView listener in initializeView, so the list's pull gestures
 * come back to onRefresh and onLoadMore here.
 */
public class MyPurchaseActivity extends BaseActivity implements SmoothListView.ISmoothListViewListener {
    @BindView(R.id.smooth_listView_purchase)
    SmoothListView smoothListView;
    @BindView(R.id.radioAskType)
    RadioGroup radioAskType;
    @BindView(R.id.radioAskType_GC)
    RadioButton radioAskType_GC;
    @BindView(R.id.radioAskType_BC)
    RadioButton radioAskType_BC;
    @BindView(R.id.radioAskType_XC)
    RadioButton radioAskType_XC;
    @BindView(R.id.radioAskType_JC)
    RadioButton radioAskType_JC;
    @BindView(R.id.radioAskType_GJ)
    RadioButton radioAskType_GJ;
    @BindView(R.id.radioAskType_FL)
    RadioButton radioAskType_FL;
    @BindView(R.id.radioAskType_ZM)
    RadioButton radioAskType_ZM;
    /**
     * Category code sent as the type query parameter and passed to the adapter; it starts at "1",
     * the same code the GC button sets.
     */
    private String askyBuyType = "1";
    /**
     * The no-argument Handler is bound to the looper of the thread that builds the activity, so
     * the postDelayed callbacks below run on the UI thread and can touch views; no messages are
     * sent to it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    MyPurchaseAdapter myPurchaseAdapter;
    /**
     * The adapter holds this same list instance, so it is only changed in place (clear/addAll) and
     * each change is followed by notifyDataSetChanged.
     */
    ArrayList<mypurchase> arrPurchase = new ArrayList<mypurchase>();
    /**
     * 1-based page number sent as pn; onRefresh resets it to 1 and onLoadMore adds one.
     */
    private int pageindex = 1;
    private int pagesize = 15;
    /**
     * When true, onLoadMore only shows a toast instead of requesting; onRefresh sets it back to
     * false.
     */
    private boolean hasNoMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("采购列表");
        title.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                MyPurchaseActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });

        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int mainBarColor = typedValue.data;
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_purchase);
        ButterKnife.bind(this);
        // Both the null check and the empty check must pass, because the guid goes straight into
        // the request URL; without it the list is not built and login is started instead.
        if (app.getGuid() != null && !TextUtils.isEmpty(app.getGuid())) {
            initializeView();
        } else {
            Intent loginIntent = new Intent(context, LoginActivity.class);
            startActivityForResult(loginIntent, REQUESTCODE_LOGIN);
        }
    }

    /**
     * Must run after ButterKnife.bind, because it uses the bound views; it is reached either from
     * initView or from onActivityResult after a successful login.
     */
    private void initializeView() {
        myPurchaseAdapter = new MyPurchaseAdapter(this, arrPurchase);
        smoothListView.setAdapter(myPurchaseAdapter);
        // 设置是否能上拉加载
        smoothListView.setLoadMoreEnable(false);
        // 加载监听回调
        smoothListView.setSmoothListViewListener(this);
        radioAskType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Maps the checked button to a category code, e.g. the BC button gives "3"; an
                // unknown id leaves the previous code unchanged.
                switch (checkedId) {
                    case R.id.radioAskType_GC:
                        askyBuyType = "1";
                        break;
                    case R.id.radioAskType_BC:
                        askyBuyType = "3";
                        break;
                    case R.id.radioAskType_JC:
                        askyBuyType = "4";
                        break;
                    case R.id.radioAskType_XC:
                        askyBuyType = "5";
                        break;
                    case R.id.radioAskType_GJ:
                        askyBuyType = "6";
                        break;
                    case R.id.radioAskType_FL:
                        askyBuyType = "7";
                        break;
                    case R.id.radioAskType_ZM:
                        askyBuyType = "8";
                        break;
                    default:
                        break;
                }
                if (myPurchaseAdapter != null) {
                    myPurchaseAdapter.setSteelType(askyBuyType);
                }
                // Emptying the list before the request keeps rows from the old category off screen
                // while the new page is loading.
                if (myPurchaseAdapter != null && arrPurchase != null) {
                    arrPurchase.clear();
                    myPurchaseAdapter.notifyDataSetChanged();
                }
                fillList();
            }
        });
        // RadioGroup.check fires the listener only when the checked id changes, so this call
        // starts the first load only if GC was not already checked.
        radioAskType.check(R.id.radioAskType_GC);
    }

    /**
     * Any result other than RESULT_OK closes the activity, whatever the request code, so backing
     * out of login leaves this screen as well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUESTCODE_LOGIN) {
                initializeView();
            }
        } else {
            finish();
        }
    }


    /**
     * Builds the query from guid, category, page size and page number; with type "3" on the first
     * page it ends in "&type=3&ps=15&pn=1".
     */
    private void fillList() {
        String url = "https://m.pipeshop.example/tools/manage.ashx?action=PurchaseList&guid=" + app.getGuid() + "&type=" + askyBuyType + "&ps=" + pagesize + "&pn=" + pageindex;
        EntityRequest<mypurchaseResult> requestShow = new EntityRequest<mypurchaseResult>(url, RequestMethod.GET, mypurchaseResult.class);
        request(1, requestShow, new SimpleHttpListener<mypurchaseResult>() {
            @Override
            public void onSucceed(int what, Result<mypurchaseResult> t) {
                // Only isSucceed decides here; the status field in the result is logged but not
                // checked.
                if (t.isSucceed()) {
                    {
                        // Each successful response replaces the list contents, so a later page
                        // shows only that page's rows, not the earlier ones plus the new ones.
                        arrPurchase.clear();
                        if (t.getResult().getPurchaseList() != null && t.getResult().getPurchaseList().size() > 0) {
                            arrPurchase.addAll(t.getResult().getPurchaseList());
                            myPurchaseAdapter.notifyDataSetChanged();
                        } else {
                            showToast("无求购信息");
                            myPurchaseAdapter.notifyDataSetChanged();
                        }

                    }
                } else {
                    // On a failed result the list is left as it was; only the toast is shown.
                    showToast("无求购信息");
                }
                if (t.getResult() != null) {
                    Log.e("fillShop", "" + t.getResult().getStatus());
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


    private String getCurrentTime() {
        // Two-digit month and day followed by 24-hour time, shown as the last-refreshed label.
        return DateFormat.format("MM月dd日 HH:mm", new Date()).toString();
    }

    @Override
    public void onRefresh() {
        // The one-second delay runs before the request is made; the page state is reset inside the
        // Runnable, not when the gesture happens.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageindex = 1;
                hasNoMore = false;
                fillList();
                // stopRefresh runs as soon as fillList returns, without waiting for onSucceed.
                smoothListView.stopRefresh();
                smoothListView.setRefreshTime(getCurrentTime());
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        if (hasNoMore) {
            showToast("没有更多数据了");
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The page number is advanced before fillList reads it, so the first load-more
                    // asks for pn=2.
                    pageindex++;
                    fillList();
                    smoothListView.stopLoadMore();
                }
            }, 1000);
        }
    }
}
