/*
 * Shows a pull-to-refresh, paged list of purchase entries of type 10 fetched over HTTP, and opens
 * a publish screen or a detail screen from taps, or the login screen when app.getLogined() is
 * false. onResume calls onRefresh, which waits one second and then clears the adapter, resets page
 * to 1 and calls getNewsData; onLoadMore advances page after the same delay and calls getNewsData
 * too. getNewsData asks for the current page, stores the reported page count in total_page, turns
 * load-more on or off depending on whether the last page was reached, and appends the rows to the
 * adapter. page and total_page are shared by these callbacks and by the response listener.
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

public class DeviceMachineryActivity extends BaseActivity implements View.OnClickListener, SmoothListView.ISmoothListViewListener {
    private NewsAdapter adapter;
    private SmoothListView smooth_listView1;
    private Button btn_fbqg;
    /**
     * page is the 1-based page most recently requested; total_page is the page count from the
     * latest successful response and stays 0 until one arrives.
     */
    private int total_page, page;


    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(view);
        View viewC = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        TextView tv = (TextView) viewC;
        tv.setText("机械设备");
        tv.setTextColor(getResources().getColor(R.color.humming_bird));
        titleBar.setCenterView(viewC);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                DeviceMachineryActivity.super.onBackPressed();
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
    protected void onResume() {
        super.onResume();
        // Because the list reloads on every resume, coming back from the publish, detail or login
        // screen starts again from a fresh first page.
        onRefresh();
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_device_used);
        initViews();
    }

    private void initViews() {
        btn_fbqg = findViewById(R.id.btn_fbqg);
        btn_fbqg.setOnClickListener(this);
        smooth_listView1 = findViewById(R.id.smooth_listView1);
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
                    // The value 10 is the same type that getNewsData sends to the server for this
                    // list.
                    intent.putExtra("typeSteel", 10);
                    intent.putExtra("titleSteel", "机械设备发布");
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
            return new ViewHolder(LayoutInflater.from(DeviceMachineryActivity.this).inflate(R.layout.item_device_used, parent, false));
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
                        Intent intent = new Intent(DeviceMachineryActivity.this, DeviceMessageActivity.class);
                        // Passes the same type 10 along with the id of the tapped entry.
                        intent.putExtra("DeType", 10);
                        intent.putExtra("DeId", item.getId());
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(DeviceMachineryActivity.this, LoginActivity.class));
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
        // Every page comes from this one endpoint; the category and page travel as the parameters
        // added below.
        final String url = "http://m.pipe-market.example/tools/Purchase.ashx?action=PurchaseListB" ;

        EntityRequest<DeviceModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, DeviceModel.class);

        // Sends 10 as ps, the current page as pn and 10 as type; pn is read when the request is
        // built, so it reflects the increment done in onLoadMore.
        entityRequest.add("ps", 10);
        entityRequest.add("pn", page);
        entityRequest.add("type", 10);
        request(1, entityRequest, new SimpleHttpListener<DeviceModel>() {
            @Override
            public void onSucceed(int what, Result<DeviceModel> t) {

                Logger.i("是否u成功啊啊啊啊aaaaaaaaa大咖大咖大咖activityactivity" + t.isSucceed());
                // When t.isSucceed() is false nothing changes: the rows, total_page and the
                // load-more setting stay as they were.
                if (t.isSucceed()) {
                    final DeviceModel shopRmItem = t.getResult();
                    total_page = shopRmItem.getPageCount();
                    List<DeviceModel.PurchaseListBean> purchaseList = shopRmItem.getPurchaseList();
                    // With page 2 of 2 load-more turns off; with page 1 of 3 it turns on. page is
                    // read when the response arrives, not when the request was sent.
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
                // Only pages above 1 are rolled back; a failed first page leaves page at 1, so the
                // next refresh or load-more starts from there.
                if (page > 1) {
                    page--;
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
                    // page is advanced before the request goes out, and a failed request rolls it
                    // back. A later load-more then asks for the failed page again.
                    page++;
                    getNewsData();
                    smooth_listView1.stopLoadMore();
                }
            }, 1000);
        }
    }
}
