/*
 * Shows a paged list of entries from the BigShotList endpoint, ten per request, inside a
 * SmoothListView with pull-to-refresh and load-more. initView sets the layout, and initViews then
 * creates the adapter, sets page to 1 and issues the first request. A successful response appends
 * its rows and enables load-more only while page differs from the reported page count. Refresh
 * clears the adapter and reloads page 1, load-more advances page, and a failed request steps page
 * back. Tapping a row opens Web2Activity with a detail URL built from the item id.
 */
package com.dortetra.steelpipe.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.common.ui.customimageview.CircleImageView;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.Web2Activity;
import com.dortetra.steelpipe.adapter.CustomAdapter;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.BigKaInfo;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.Date;
import java.util.List;

public class BigkaActivity extends BaseActivity implements SmoothListView.ISmoothListViewListener {

    SmoothListView smoothListView;
    private NewsAdapter newsAdapter;
    /**
     * Built with the default constructor during activity construction, so it is tied to the main
     * thread's looper and the delayed runnables below may touch views; it only serves postDelayed.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * 1-based page number sent as "pn": onLoadMore raises it, onRefresh resets it to 1, and
     * onFailed lowers it when above 1.
     */
    private int page;
    /**
     * Page count from the last successful response; it stays 0 until one arrives.
     */
    private int total_page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("大咖来了");
        title.setTextColor(getResources().getColor(R.color.humming_bird));
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                BigkaActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
            }
        });
        // With resolveRefs true, a reference is followed, so data holds the final color value of
        // the main_bar attribute.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int colorPrimary = typedValue.data;
        titleBar.setBackgroundColor(colorPrimary);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_bigka);
        initViews();
    }

    private void initViews() {
        smoothListView = (SmoothListView) findViewById(R.id.smooth_listView_bigka);

        newsAdapter = new NewsAdapter();
        page = 1;
        getNewsData();
        smoothListView.setAdapter(newsAdapter);
        // Load-more starts off; the first successful response turns it on when more pages remain.
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);
    }

    private void getNewsData() {
        String url = "http://m.app.example/tools/Other.ashx?action=BigShotList";
        EntityRequest<BigKaInfo> entityRequest =
                new EntityRequest<BigKaInfo>(
                        url, RequestMethod.GET, BigKaInfo.class);
        // ps is the page size (10 rows) and pn is the page to fetch.
        entityRequest.add("ps", 10);
        entityRequest.add("pn", page);
        request(1, entityRequest, new SimpleHttpListener<BigKaInfo>() {
            @Override
            public void onSucceed(int what, Result<BigKaInfo> t) {
                Logger.i("是否u成功啊啊啊啊aaaaaaaaa大咖大咖大咖activityactivity" + t.isSucceed());
                if (t.isSucceed()) {
                    BigKaInfo shopRmItem = t.getResult();
                    total_page = shopRmItem.getPageCount();
                    List<BigKaInfo.BigShotListBean> rows = shopRmItem.getBigShotList();
                    // Example: with total_page 3, responses for pages 1 and 2 keep load-more on
                    // and page 3 turns it off. A reported count of 0 never equals page, so
                    // load-more stays on.
                    if (page == total_page) {
                        smoothListView.setLoadMoreEnable(false);
                    } else {
                        smoothListView.setLoadMoreEnable(true);
                    }

                    // Rows are appended, not replaced, so onRefresh must clear the adapter before
                    // reloading page 1.
                    newsAdapter.addData(rows);
                    newsAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                // Undoes the increment made in onLoadMore so the next load-more asks for the same
                // page again; page never drops below 1.
                if (page > 1) {
                    page--;
                }
                showToast("联网失败");
            }
        });
    }

    private String getCurrentTime() {
        // Label for the last refresh, e.g. "03月15日 14:07".
        return DateFormat.format("MM月dd日 HH:mm", new Date()).toString();
    }

    @Override
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The list is emptied before the new request, so it stays empty until page 1 comes
                // back. stopRefresh runs right after the request starts, not when it finishes.
                newsAdapter.clearData();
                page = 1;
                getNewsData();
                smoothListView.stopRefresh();
                smoothListView.setRefreshTime(getCurrentTime());
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {

        // On the last page only a toast is shown and no request is made.
        if (page == total_page) {
            showToast("没有更多数据了");
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // page is raised before the request so that onFailed can take it back.
                    page++;
                    getNewsData();
                    smoothListView.stopLoadMore();
                }
            }, 1000);
        }

    }

    class NewsAdapter extends CustomAdapter<BigKaInfo.BigShotListBean> implements AdapterView.OnItemClickListener {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            // Inflating against parent with attachToRoot false gives the row the parent's layout
            // params without adding it.
            return new ViewHolder(LayoutInflater.from(BigkaActivity.this).inflate(R.layout.item_bigka_home, parent, false));
        }


        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            final BigKaInfo.BigShotListBean item = (BigKaInfo.BigShotListBean) getItem(position);
            holder.titel.setText(item.getLectureTitle());
            holder.name.setText(item.getBigShotName());
            holder.daka_date.setText(item.getAddTime());
            // Holders are reused, so both branches set visibility; otherwise a row without a
            // picture could keep a hidden or stale image from an earlier item.
            if (!TextUtils.isEmpty(item.getPic())) {
                holder.pic.setVisibility(View.VISIBLE);
                app.imageManager.loadUrlImage2(item.getPic(), holder.pic);
            } else {
                holder.pic.setVisibility(View.GONE);
            }
            // A new listener is set on every bind, replacing the old one, so a reused row always
            // opens the item now shown.
            holder.wholerl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BigkaActivity.this, Web2Activity.class);
                    // Web2Activity receives the detail URL as "name", plus the id, the "daka" type
                    // and the title.
                    intent.putExtra("name", "http://m.app.example/tools/Other.ashx?action=BigShotShow&id=" + item.getId());
                    intent.putExtra("nameid", item.getId());
                    intent.putExtra("webtype", "daka");
                    intent.putExtra("lecturetitle", item.getLectureTitle());
                    startActivity(intent);
                }
            });
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }

        class ViewHolder extends CustomViewHolder {
            private CircleImageView pic;
            private TextView titel;
            private TextView name;
            private TextView daka_date;
            private LinearLayout wholerl;

            public ViewHolder(View itemView) {
                super(itemView);
                pic = (CircleImageView) itemView.findViewById(R.id.item_bigka_im);
                titel = (TextView) itemView.findViewById(R.id.item_bigka_content);
                name = (TextView) itemView.findViewById(R.id.item_bigka_name);
                daka_date = (TextView) itemView.findViewById(R.id.item_bigka_date);
                wholerl = (LinearLayout) itemView.findViewById(R.id.wholerl);
            }
        }
    }
}
