/*
 * Shows a paged list of brand entries, fetched ten at a time from a remote endpoint, with
 * pull-to-refresh and load-more. initView inflates the layout, and initViews wires the list and
 * issues the first request for page 1. Each successful reply appends its rows to the adapter and
 * turns load-more on or off by comparing page with the reported page count. onRefresh and
 * onLoadMore run after a one-second delay on mHandler: the first clears the adapter and restarts
 * at page 1, the second advances page. Tapping a row opens a WebViewActivity for that brand.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.WebViewActivity;
import com.dortetra.steelpipe.adapter.CustomAdapter;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.TeamWorkInfo;
import com.dortetra.steelpipe.util.DataTypeUtils;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.Date;
import java.util.List;

public class TeamworkActivity extends BaseActivity implements SmoothListView.ISmoothListViewListener {


    SmoothListView smoothListView;
    /**
     * Page number sent as pn. It is 1 after initViews or a refresh and goes up by one on each
     * load-more.
     */
    private int page;
    /**
     * Page count from the last successful reply, compared with page to decide whether load-more
     * stays enabled.
     */
    private int total_page;

    private NewsAdapter newsAdapter;
    /**
     * Created on the thread that constructs the activity. It is only used for postDelayed, so
     * handleMessage adds nothing to the default.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Puts a back view on the left and the screen title in the centre, and paints the bar with the
     * theme's main_bar attribute. Left taps call the superclass onBackPressed directly; right taps
     * do nothing.
     */
    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("合作品牌");
        title.setTextColor(getResources().getColor(R.color.humming_bird));
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                TeamworkActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        // resolveAttribute with resolveRefs true follows a resource reference, so typedValue.data
        // holds the color value itself.
        final TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        final int colorPrimary = typedValue.data;
        titleBar.setBackgroundColor(colorPrimary);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_teamwork);
        initViews();
    }

    /**
     * The first request is issued before the adapter is attached; its rows reach the list through
     * the adapter's addData once the reply is handled.
     */
    private void initViews() {
        smoothListView = (SmoothListView) findViewById(R.id.smooth_listView_teamwork);
        newsAdapter = new NewsAdapter();
        page = 1;
        getNewsData();
        smoothListView.setAdapter(newsAdapter);
        // Load-more stays off until a successful reply shows that more pages exist.
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);
    }

    class NewsAdapter extends CustomAdapter<TeamWorkInfo.BrandListBean> implements AdapterView.OnItemClickListener {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new ViewHolder(LayoutInflater.from(TeamworkActivity.this).inflate(R.layout
                    .item_teamwork, parent, false));
        }

        /**
         * Fills one row. The picture view is hidden when the item has no picture URL, so rows
         * without images collapse instead of showing a blank slot. The click listener is set again
         * on every bind, so a reused row opens the item it currently shows.
         */
        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder,final int position) {

            ViewHolder holder = (ViewHolder) viewHolder;
            final TeamWorkInfo.BrandListBean item = (TeamWorkInfo.BrandListBean) getItem(position);
            holder.titel.setText(item.getShopName());
            holder.address.setText("地址: "+item.getRegisteredAddress());
            holder.recommend.setText("主营: "+item.getBusinessScope());
            if(!TextUtils.isEmpty(item.getPic())) {
                holder.pic.setVisibility(View.VISIBLE);
                app.imageManager.loadUrlImage2(item.getPic(),  holder.pic);
            }
            else{
                holder.pic.setVisibility(View.GONE);
            }
            holder.wholerl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentWeb = new Intent(context, WebViewActivity.class);
                    intentWeb.putExtra("title", item.getShopName());
                    if (!DataTypeUtils.isNullOrEmpty(item.getAppurl())) {//如果有Appurl直接用，如果没有用拼接的
                        intentWeb.putExtra("url", item.getAppurl());
                    }else {
                        intentWeb.putExtra("url", "http://m.steelmarket.example/brand/content/?id=" + item.getId());
                    }
                    startActivity(intentWeb);
                }
            });

        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }

        /**
         * Looks up the row's child views once, when the row is inflated, and keeps them for
         * binding.
         */
        class ViewHolder extends CustomViewHolder {

            private ImageView pic;
            private TextView titel ,address,recommend;
            private LinearLayout wholerl;

            public ViewHolder(View itemView) {
                super(itemView);
                pic = (ImageView) itemView.findViewById(R.id.item_teamwork_im);
                titel = (TextView) itemView.findViewById(R.id.item_teamwork_title);
                address = (TextView) itemView.findViewById(R.id.item_teamwork_tv1);
                recommend = (TextView) itemView.findViewById(R.id.item_teamwork_tv2);
                wholerl = (LinearLayout) itemView.findViewById(R.id.wholerl);
            }
        }

    }

    /**
     * Requests one page of ten brands, using the current page, through the base activity's request
     * helper with request id 1.
     */
    private void getNewsData() {
        final String url = "http://m.steelmarket.example/tools/Other.ashx?action=BrandList";
        EntityRequest<TeamWorkInfo> entityRequest = new EntityRequest<>(url, RequestMethod.GET, TeamWorkInfo.class);
        entityRequest.add("ps", 10);
        entityRequest.add("pn", page);
        request(1, entityRequest, new SimpleHttpListener<TeamWorkInfo>() {
            @Override
            public void onSucceed(int what, Result<TeamWorkInfo> t) {
                Logger.i("是否u成功啊啊啊啊"+t.isSucceed());
                if (t.isSucceed()) {
                    TeamWorkInfo shopRmItem = t.getResult();
                    // Worked example: with a page count of 3, the replies for pages 1 and 2 enable
                    // load-more and the reply for page 3 disables it.
                    total_page = shopRmItem.getPageCount();
                    List<TeamWorkInfo.BrandListBean> rows = shopRmItem.getBrandList();

                    if (page == total_page) {
                        smoothListView.setLoadMoreEnable(false);
                    } else {
                        smoothListView.setLoadMoreEnable(true);
                    }


                    // Rows are appended, so a refresh depends on clearData having emptied the
                    // adapter before the page-1 request.
                    newsAdapter.addData(rows);
                    newsAdapter.notifyDataSetChanged();
                }
            }
            // On failure page is left as it was, and only a toast is shown.
            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                showToast("联网失败");
            }
        });

    }

    /**
     * Formats the current time for the refresh label; 7 March at 14:05 gives 03月07日 14:05.
     */
    private String getCurrentTime() {
        return DateFormat.format("MM月dd日 HH:mm", new Date()).toString();
    }

    /**
     * After a one-second delay the adapter is emptied and page 1 is requested again. stopRefresh
     * and the time label are applied right after the request is issued, not when its reply is
     * handled.
     */
    @Override
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                newsAdapter.clearData();
                page = 1;
                getNewsData();
                smoothListView.stopRefresh();
                smoothListView.setRefreshTime(getCurrentTime());
            }
        }, 1000);
    }

    /**
     * After a one-second delay the next page is requested. page is not checked against total_page
     * here, so only the load-more flag set by the previous reply limits how far it goes.
     */
    @Override
    public void onLoadMore() {

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                page += 1;
                getNewsData();
                smoothListView.stopLoadMore();
            }
        }, 1000);

    }
}
