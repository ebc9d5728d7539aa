/*
 * Shows a pull-to-refresh, paged list of purchase entries of type 9 fetched over HTTP; the publish
 * button and each row open a publish or detail screen, or the login screen when app.getLogined()
 * is false. onResume calls onRefresh, which waits one second, bumps requestSeq, clears the
 * adapter, resets page to 1 and calls getNewsData; onLoadMore advances page after the same delay
 * and calls getNewsData. Each request captures requestSeq and its own page number, and its
 * listener ignores a reply once a refresh has bumped the counter, so replies from before a refresh
 * do not mix into the new list. page, total_page and requestSeq are shared by these callbacks and
 * the listener.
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
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.Date;
import java.util.List;

public class DeviceUsedActivity extends BaseActivity implements View.OnClickListener, SmoothListView.ISmoothListViewListener {
    private TextView tvTitle;
    private SmoothListView smooth_listView1;
    private Button btn_fbqg;
    private NewsAdapter adapter;
    /**
     * page is the 1-based page most recently requested; total_page is the page count from the
     * latest successful response and stays 0 until one arrives.
     */
    private int total_page, page;
    /**
     * Counts refreshes; a listener whose captured value no longer equals this field belongs to a
     * request sent before the latest refresh.
     */
    private int requestSeq;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(view);
        View viewC = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        TextView tv = (TextView) viewC;
        tv.setText("二手设备");
        tv.setTextColor(getResources().getColor(R.color.humming_bird));
        titleBar.setCenterView(viewC);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                DeviceUsedActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        // Resolves the theme's main_bar attribute with references followed, so for a color
        // attribute typedValue.data holds the color used as the bar background.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int colorPrimary = typedValue.data;
        titleBar.setBackgroundColor(colorPrimary);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_device_used);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the list reloads on every resume, coming back from the publish, detail or login
        // screen starts again from a fresh first page.
        onRefresh();
    }

    private void initViews() {
        tvTitle = (TextView) findViewById(R.id.tv_type);
        btn_fbqg = (Button) findViewById(R.id.btn_fbqg);
        smooth_listView1 = (SmoothListView) findViewById(R.id.smooth_listView1);
        btn_fbqg.setOnClickListener(this);
        // The tv_type view in the content layout gets the same text as the title bar.
        tvTitle.setText("二手设备");
        adapter = new NewsAdapter();

        page = 1;
        smooth_listView1.setAdapter(adapter);
        // Load-more stays off until a response shows that more pages exist than the one just
        // loaded.
        smooth_listView1.setLoadMoreEnable(false);
        smooth_listView1.setSmoothListViewListener(this);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_fbqg:
                if (app.getLogined()) {
                    Intent intent = new Intent(this, IssueUsedActivity.class);
                    // The value 9 is the same type that getNewsData sends to the server for this
                    // list.
                    intent.putExtra("typeSteel", 9);
                    intent.putExtra("titleSteel", "二手设备发布");
                    startActivity(intent);
                } else {
                    Intent intent2 = new Intent(this, LoginActivity.class);
                    startActivity(intent2);
                }

                break;
            default:
                break;
        }
    }

    private class NewsAdapter extends CustomAdapter<DeviceModel.PurchaseListBean> implements AdapterView.OnItemClickListener {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(DeviceUsedActivity.this).inflate(R.layout.item_device_used, parent, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder customHolder, int position) {
            ViewHolder holder = (ViewHolder) customHolder;
            // item is final so the anonymous listener can capture it; the listener is set again on
            // every bind, so a recycled row opens the entry it currently shows.
            final DeviceModel.PurchaseListBean item = (DeviceModel.PurchaseListBean) getItem(position);
            holder.tv_title.setText(item.getPurchaseTitle());
            holder.tv_time.setText(item.getAddTime());
            holder.tv_address.setText(item.getAddress());
            holder.tv_contrastive.setText("比价中：" + item.getContrastiveNumber());
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (app.getLogined()) {
                        Intent intent = new Intent(DeviceUsedActivity.this, DeviceMessageActivity.class);
                        // Passes the same type 9 along with the id of the tapped entry.
                        intent.putExtra("DeType", 9);
                        intent.putExtra("DeId", item.getId());
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(DeviceUsedActivity.this, LoginActivity.class));
                    }
                }
            });
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }

        class ViewHolder extends CustomViewHolder {

            private CircleImageView pic;
            private TextView tv_title;
            private TextView tv_time;
            private TextView tv_address;
            private TextView tv_contrastive;
            private RelativeLayout rl_item;

            public ViewHolder(View itemView) {
                super(itemView);

                tv_title = itemView.findViewById(R.id.tv_title);
                tv_time = itemView.findViewById(R.id.tv_time);
                tv_address = itemView.findViewById(R.id.tv_address);
                tv_contrastive = itemView.findViewById(R.id.tv_contrastive);
                rl_item = itemView.findViewById(R.id.rl_item);

            }
        }
    }


    private void getNewsData() {
        final String url = "http://m.pipe-market.example/tools/Purchase.ashx?action=PurchaseListB" ;

        EntityRequest<DeviceModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, DeviceModel.class);

        // Sends 10 as ps, the current page as pn and 9 as type; pn is read when the request is
        // built, so it reflects the increment done in onLoadMore.
        entityRequest.add("ps", 10);
        entityRequest.add("pn", page);
        entityRequest.add("type", 9);
        // seq and reqPage are fixed when the request is sent. Example: page 3 goes out with seq 4,
        // then a refresh sets seq to 5 and page to 1 before it fails; the failure then leaves page
        // at 1 instead of setting it to 2.
        final int seq = requestSeq;
        final int reqPage = page;
        request(1, entityRequest, new SimpleHttpListener<DeviceModel>() {
            @Override
            public void onSucceed(int what, Result<DeviceModel> t) {

                Logger.i("是否u成功啊啊啊啊aaaaaaaaa大咖大咖大咖activityactivity" + t.isSucceed());
                // Checked before isSucceed, so a reply from before the latest refresh neither
                // changes total_page nor appends rows to the cleared list.
                if (seq != requestSeq) {
                    return;
                }
                if (t.isSucceed()) {
                    final DeviceModel shopRmItem = t.getResult();
                    total_page = shopRmItem.getPageCount();
                    List<DeviceModel.PurchaseListBean> purchaseList = shopRmItem.getPurchaseList();
                    // With page 2 of 2 load-more turns off; with page 1 of 3 it turns on. page is
                    // read when the response arrives, not from reqPage.
                    if (page == total_page) {
                        smooth_listView1.setLoadMoreEnable(false);
                    } else {
                        smooth_listView1.setLoadMoreEnable(true);
                    }
                    // Rows are appended, so a fresh list depends on onRefresh having called
                    // clearData before sending the request.
                    adapter.addData(purchaseList);
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                // All three checks must hold: same refresh, a page above 1, and page still equal
                // to the page this request asked for. Example: page 3 fails while page is still 3,
                // so page becomes 2 and the next load-more asks for 3 again.
                if (seq == requestSeq && reqPage > 1 && page == reqPage) {
                    page = reqPage - 1;
                }
                showToast("联网失败");
            }
        });

    }

    private String getCurrentTime() {
        // Formats the current local time as month, day and 24-hour time for the refresh header.
        CharSequence dateFormat = DateFormat.format("MM月dd日 HH:mm", new Date());
        return dateFormat.toString();
    }

    @Override
    public void onRefresh() {
        // mHandler is created when the activity is built on the main thread, so this delayed block
        // touches the list and adapter on the UI thread.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Bumped before clearing, so any reply to an earlier request is dropped when it
                // arrives, even one still in flight.
                requestSeq++;
                adapter.clearData();
                page = 1;
                getNewsData();
                // stopRefresh is called right after getNewsData returns, without waiting for
                // onSucceed or onFailed.
                smooth_listView1.stopRefresh();
                smooth_listView1.setRefreshTime(getCurrentTime());
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // Once the last page has been loaded only a toast is shown and page stays unchanged.
        if (page == total_page) {
            showToast("没有更多数据了");
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // page is incremented before the request is sent and decremented again if it
                    // fails, so the next load-more retries that page.
                    page++;
                    getNewsData();
                    smooth_listView1.stopLoadMore();
                }
            }, 1000);
        }
    }
}
