/*
 * Shows a paged list of boiler purchase requests from the server, with pull-to-refresh, load-more
 * paging and a button for posting a new request. onResume calls onRefresh, which after a
 * one-second delay clears the adapter, sets page back to 1 and calls getNewsData; onLoadMore
 * advances page and calls the same method. The success handler stores the server's page count in
 * total_page, appends the returned rows to the adapter, and turns load-more off when the current
 * page equals that count. page and total_page are shared by all of these paths, and both the post
 * button and a row tap send a user who is not logged in to the login screen first.
 */
package com.dortetra.steelpipe.activity.mineactivity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.common.ui.customimageview.CircleImageView;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.DeviceMessageActivity;
import com.dortetra.steelpipe.adapter.CustomAdapter;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.DeviceModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.tencent.stat.StatService;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.Date;
import java.util.List;

/**
 * 锅炉求购
 */
public class BoilerAskActivity extends BaseActivity implements View.OnClickListener, SmoothListView.ISmoothListViewListener {

    private Button btn_fbqg;
    private SmoothListView smooth_listView1;
    private NewsAdapter adapter;
    /**
     * Page count from the last successful response; it stays 0 until a response sets it, and
     * load-more is off until then.
     */
    private int total_page;
    /**
     * Page number of the last request, counted from 1; onRefresh resets it, onLoadMore advances it
     * and onFailed may step it back.
     */
    private int page;
    /**
     * Used only to post delayed runnables on the thread that created it; handleMessage adds
     * nothing to the default behavior.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // The back view and the centered title come from shared layouts inflated with the
        // application context, and only a left click does anything, returning through the base
        // class's onBackPressed.
        View title_back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(title_back);
        TextView title_center = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title_center.setText("锅炉求购");
        title_center.setTextColor(getResources().getColor(R.color.humming_bird));
        titleBar.setCenterView(title_center);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View view) {
                BoilerAskActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View view) {

            }
        });
        // Resolving main_bar with references followed leaves the final color value in data, and
        // that value becomes the bar background.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int colorPrimary = typedValue.data;
        titleBar.setBackgroundColor(colorPrimary);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The layout has to be set before initViews, because its findViewById calls look up views
        // from this layout.
        setMyContentView(R.layout.activity_device_used);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with trackEndPage in onPause under the same page name, so each visible stretch is
        // counted as one page view.
        StatService.trackBeginPage(this, "锅炉求购");
        // The list reloads from page 1 every time the screen returns to the foreground, including
        // after the publish or detail screen closes.
        onRefresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.trackEndPage(this, "锅炉求购");
    }

    private void initViews() {
        btn_fbqg = (Button) findViewById(R.id.btn_fbqg);
        btn_fbqg.setOnClickListener(this);
        smooth_listView1 = (SmoothListView) findViewById(R.id.smooth_listView1);
        adapter = new NewsAdapter();
        // Load-more starts disabled, and only the first successful response decides whether to
        // turn it on.
        page = 1;
        smooth_listView1.setAdapter(adapter);
        smooth_listView1.setLoadMoreEnable(false);
        smooth_listView1.setSmoothListViewListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //发布求购
            case R.id.btn_fbqg:
                // Opening the publish screen requires a login; otherwise the user is sent to
                // LoginActivity and nothing else happens.
                if (app.getLogined()) {
                    //跳转发布求购
                    Intent intent = new Intent(this, IssueUsedActivity.class);
                    // The same value 12 goes out as the type parameter in getNewsData and as
                    // DeType on row taps, so all three refer to one category.
                    intent.putExtra("typeSteel", 12);
                    intent.putExtra("titleSteel", "锅炉求购发布");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }


    /* 获取列表数据
     * */
    private void getNewsData() {
        String url = "http://m.pipe-trade.example/tools/Purchase.ashx?action=PurchaseListB";
        EntityRequest<DeviceModel> request = new EntityRequest<>(url, RequestMethod.GET, DeviceModel.class);
        // Sends 10 for ps and the current page for pn, so each success appends one page of results
        // to the adapter.
        request.add("ps", 10);
        request.add("pn", page);
        // Records which page this request asked for, so onFailed can tell whether page has moved
        // on since the request was made.
        final int requestedPage = page;
        request.add("type", 12);
        request(1, request, new SimpleHttpListener<DeviceModel>() {
            @Override
            public void onSucceed(int what, Result<DeviceModel> response) {
                Logger.i("是否u成功啊啊啊啊aaaaaaaaa大咖大咖大咖activityactivity" + response.isSucceed());
                if (response.isSucceed()) {
                    DeviceModel result = response.getResult();
                    total_page = result.getPageCount();
                    List<DeviceModel.PurchaseListBean> purchaseList = result.getPurchaseList();
                    // The current page field is compared with the new count, so with 3 pages a
                    // page-3 response turns load-more off and a page-2 response leaves it on.
                    if (page == total_page) {
                        smooth_listView1.setLoadMoreEnable(false);
                    } else {
                        smooth_listView1.setLoadMoreEnable(true);
                    }
                    // Rows are appended, not replaced; onRefresh clears the adapter first, so a
                    // reload starts from an empty list.
                    adapter.addData(purchaseList);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                // page is stepped back only if no later refresh or load-more has changed it and it
                // is above 1. A failed page-3 load leaves page at 2, so the next load-more asks
                // for page 3 again, while a failure on page 1 leaves it at 1.
                if (page == requestedPage && page > 1) {
                    page--;
                }
                showToast("联网失败");
            }
        });
    }

    private String getCurrentTime() {
        // Gives a two-digit month and day plus 24-hour time, shown under the pull-to-refresh
        // header.
        return DateFormat.format("MM月dd日 HH:mm", new Date()).toString();
    }

    @Override
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing and resetting inside the delayed runnable makes the new first page
                // start from an empty list.
                adapter.clearData();
                page = 1;
                getNewsData();
                // stopRefresh runs right after getNewsData returns, not when its response arrives.
                smooth_listView1.stopRefresh();
                smooth_listView1.setRefreshTime(getCurrentTime());
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // With total_page 3 and page 3, only a toast is shown and no request is made.
        if (page == total_page) {
            showToast("没有更多数据了");
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The page is advanced before the request; a failed request steps it back
                    // so the same page is requested again.
                    page++;
                    getNewsData();
                    smooth_listView1.stopLoadMore();
                }
            }, 1000);
        }
    }

    private class NewsAdapter extends CustomAdapter<DeviceModel.PurchaseListBean> implements AdapterView.OnItemClickListener {
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // One row view is inflated into the parent without attaching it, so the adapter
            // controls when it is added.
            return new ViewHolder(LayoutInflater.from(BoilerAskActivity.this).inflate(R.layout.item_device_used, parent, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder, int position) {
            ViewHolder OrderHolder = (ViewHolder) holder;
            final DeviceModel.PurchaseListBean item = getItem(position);
            OrderHolder.tv_title.setText(item.getPurchaseTitle());
            OrderHolder.tv_time.setText("发布时间: " + item.getAddTime());
            OrderHolder.tv_address.setText("收货地：" + item.getAddress());
            OrderHolder.tv_contrastive.setText("比价中：" + item.getContrastiveNumber());
            // The listener is set again on every bind, so a recycled row always opens the item
            // that is bound to it now, which is held in the final local item.
            OrderHolder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the detail screen requires a login; it passes the category value and
                    // the row's id so DeviceMessageActivity can load that entry.
                    if (app.getLogined()) {
                        Intent intent = new Intent(BoilerAskActivity.this, DeviceMessageActivity.class);
                        intent.putExtra("DeType", 12);
                        intent.putExtra("DeId", item.getId());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(BoilerAskActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {

        }


        /**
         * Looks up the row's views once per inflated row, so onBindViewHolder only has to set text
         * and listeners.
         */
        class ViewHolder extends CustomAdapter.CustomViewHolder {
            private TextView tv_title;
            private CircleImageView pic;
            private RelativeLayout rl_item;
            private TextView tv_time;
            private TextView tv_address;
            private TextView tv_contrastive;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_address = (TextView) itemView.findViewById(R.id.tv_address);
                tv_contrastive = (TextView) itemView.findViewById(R.id.tv_contrastive);
                rl_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            }
        }
    }

}
