/*
 * Shows a paged news list with an auto-playing advertisement carousel as its list header. initView
 * inflates the layout and the header, sets up the carousel adapter, and builds the list around an
 * ArrayList shared by reference with TodayNewsAdapter. It then fires the first news request,
 * followed by the advertisement request. News replies append rows to the shared list and turn
 * load-more on or off against the reported page count. The advertisement reply either hands its
 * list to the carousel or hides the carousel. Refresh and load-more run after a one-second delay
 * on mHandler, and a failed request steps page back so the same page is asked for again.
 */
package com.dortetra.steelpipe.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.WebViewActivity;
import com.dortetra.steelpipe.adapter.TodayNewsAdapter;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.ADInfo;
import com.dortetra.steelpipe.net.model.ADResult;
import com.dortetra.steelpipe.net.model.NewsInfo;
import com.dortetra.steelpipe.util.DataTypeUtils;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TodayNewsActivity extends BaseActivity implements SmoothListView.ISmoothListViewListener {

        RollPagerView rollPagerView;
        View header;
        private TestLoopAdapter mLoopAdapter;
        /**
         * Owned by this activity and passed to TodayNewsAdapter, so it must be cleared or filled
         * in place; replacing the reference would leave the adapter on the old list.
         */
        List<NewsInfo.NewslistBean> newsArray=null;
        TodayNewsAdapter newsAdapter=null;
        SmoothListView smoothListView;

        /**
         * Page number sent as pn. It is reset to 1 by a refresh, raised by load-more and lowered
         * again when a load fails.
         */
        private int page;
        /**
         * Page count from the last successful news reply; it stays 0 until one arrives.
         */
        private int total_page;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

        }


        /**
         * Puts a back view on the left and a centred title, and takes the bar color from the
         * theme's main_bar attribute. Only a left tap acts, calling the superclass onBackPressed.
         */
        @Override
        protected void initTitle(CustomTitleBar titleBar) {
                View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
                titleBar.setLeftView(back);
                TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
                title.setText("今日头条");
                title.setTextColor(getResources().getColor(R.color.humming_bird));
                titleBar.setCenterView(title);
                titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
                        @Override
                        public void onLeftClick(View v) {

                                TodayNewsActivity.super.onBackPressed();
                        }

                        @Override
                        public void onRightClick(View v) {

                        }
                });
                final TypedValue typedValue = new TypedValue();
                getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
                final int colorPrimary = typedValue.data;
                titleBar.setBackgroundColor(colorPrimary);
        }

        @Override
        protected void initView(RelativeLayout mContentView) {
                setMyContentView(R.layout.activity_today_news);
                ButterKnife.bind(this);
                // The header is inflated without a parent, and initializeView adds it to the list.
                // The carousel inside it is looked up here so that initViewPager can configure it.
                header = LayoutInflater.from(this).inflate(R.layout.header_rollpager, null, false);
                rollPagerView = (RollPagerView) header.findViewById(R.id.rollPagerView);
                // Order matters: mLoopAdapter must exist before queryAD can hand it images, and
                // the header must be set up before initializeView attaches it.
                initViewPager();
                initializeView();
                queryAD();
        }

        private void initViewPager() {

                mLoopAdapter = new TestLoopAdapter(rollPagerView);
                // Slides advance automatically every 3000 ms. The current slide's hint dot uses
                // the given opaque argb color, and the other dots are white.
                rollPagerView.setPlayDelay(3000);
                rollPagerView.setAdapter(mLoopAdapter);
                rollPagerView.setHintView(new ColorPointHintView(context, Color.argb(255, 0, 130, 214), Color.WHITE));
        }


    /**
     * A reply with status 1 shows the carousel with its advertisement list; any other status hides
     * the carousel. A call that completes with an unsuccessful result leaves the carousel as it
     * was.
     */
    private void queryAD() {
        final String url = "http://m.steelmarket.example/tools/AD.ashx?acid=8";
        EntityRequest<ADResult> entityRequest = new EntityRequest<>(url, RequestMethod.GET, ADResult.class);
        request(7, entityRequest, new SimpleHttpListener<ADResult>() {
            @Override
            public void onSucceed(int what, Result<ADResult> t) {
                if (t.isSucceed()) {
                    ADResult adResult = t.getResult();
                    if (adResult.getStatus() == 1) {
                        rollPagerView.setVisibility(View.VISIBLE);
                        mLoopAdapter.setImgs(adResult.getAdList());
                    } else rollPagerView.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                showToast("联网失败");
            }
        });

    }

        /**
         * Carousel adapter over ADInfo items. The list starts empty, so the carousel has no real
         * pages until setImgs is called.
         */
        private class TestLoopAdapter extends LoopPagerAdapter {
                List<ADInfo> imgs = new ArrayList<>();

                public TestLoopAdapter(RollPagerView viewPager) {
                        super(viewPager);
                }

                /**
                 * Replaces the list by reference and refreshes the pager.
                 */
                public void setImgs(List<ADInfo> ads) {
                        imgs = ads;
                        notifyDataSetChanged();
                }

                /**
                 * Builds a full-size ImageView for the item at position, loads its image URL, and
                 * makes a tap open the item's link in a WebViewActivity.
                 */
                @Override
                public View getView(ViewGroup container, int position) {
                        Log.e("RollViewPager", "getView:" + imgs.get(position).getImgUrl() + "-size" + getRealCount());
                        final ADInfo adInfo;
                        adInfo = imgs.get(position);
                        ImageView view = new ImageView(container.getContext());
                        view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        if (!DataTypeUtils.isNullOrEmpty(adInfo.getLinkUrl())) {//链接地址为空不跳转
                                                Intent intent = new Intent(context, WebViewActivity.class);
                                                intent.putExtra("url", adInfo.getLinkUrl());
                                                intent.putExtra("title", adInfo.getAdName());
                                                startActivity(intent);
                                        }
                                }
                        });
                        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        app.imageManager.loadUrlImage2(imgs.get(position).getImgUrl(), view);
                        return view;
                }

                @Override
                public int getRealCount() {
                        return imgs.size();
                }
        }

        /**
         * The first request is issued before the header and adapter are attached. Load-more stays
         * off until a reply shows that more pages exist.
         */
        private void initializeView() {
                newsArray = new ArrayList<>();
                newsAdapter = new TodayNewsAdapter(context, newsArray);
                smoothListView = (SmoothListView) findViewById(R.id.home_day_steel_lv);
                page = 1;
                queryNewsData();
                smoothListView.addHeaderView(header);
                smoothListView.setAdapter(newsAdapter);
                smoothListView.setLoadMoreEnable(false);
                smoothListView.setSmoothListViewListener(this);

        }

        /**
         * Text for the refresh label; 7 March at 14:05 gives 03月07日 14:05.
         */
        private String getCurrentTime() {
                return DateFormat.format("MM月dd日 HH:mm", new Date()).toString();
        }

        /**
         * Bound to the thread that creates the activity. Only postDelayed is used, so
         * handleMessage adds nothing.
         */
        private Handler mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {

                        super.handleMessage(msg);

                }
        };

        /**
         * After one second page 1 is requested again. stopRefresh and the refresh time are applied
         * right after the request is issued, not when its reply is handled.
         */
        @Override
        public void onRefresh() {
                mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                                // The shared list is cleared in place, so the adapter keeps the
                                // same reference. The adapter is notified at once so the list
                                // view sees the new count.
                                newsArray.clear();
                                newsAdapter.notifyDataSetChanged();
                                page = 1;
                                queryNewsData();
                                smoothListView.stopRefresh();
                                smoothListView.setRefreshTime(getCurrentTime());
                        }
                }, 1000);
        }

        @Override
        public void onLoadMore() {
                // With total_page 3 and page 3, only the toast appears. Otherwise page is raised
                // after the delay, and stopLoadMore runs once the request has been issued.
                if(page==total_page){
                        showToast("没有更多数据了");
                }else{
                        mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                        page += 1;
                                        queryNewsData();
                                        smoothListView.stopLoadMore();
                                }
                        }, 1000);
                }

        }

        /**
         * Requests one page of ten news items under request id 1. The page size is sent as the
         * string 10, and the page number as an int.
         */
        private void queryNewsData() {
                final String url = "http://m.steelmarket.example/tools/newsInfo2.ashx?action=NewsInfoList";
                EntityRequest<NewsInfo> entityRequest = new EntityRequest<>(url, RequestMethod.GET, NewsInfo.class);
                entityRequest.add("ps", "10");
                entityRequest.add("pn", page);
                request(1, entityRequest, new SimpleHttpListener<NewsInfo>() {
                        @Override
                        public void onSucceed(int what, Result<NewsInfo> t) {
                                if (t.isSucceed()) {
                                        NewsInfo shopRmItem = t.getResult();
                                        // Example: with a page count of 4, pages 1 to 3 keep
                                        // load-more on and page 4 turns it off.
                                        total_page = shopRmItem.getPageCount();
                                        List<NewsInfo.NewslistBean> rows = shopRmItem.getNewslist();

                                        if (page == total_page) {
                                                smoothListView.setLoadMoreEnable(false);
                                        } else {
                                                smoothListView.setLoadMoreEnable(true);
                                        }


                                        // The adapter sees rows only through this shared list;
                                        // notifyDataSetChanged then redraws it.
                                        newsArray.addAll(rows);

                                        newsAdapter.notifyDataSetChanged();
                                }
                        }
                        @Override
                        public void onFailed(int what) {
                                super.onFailed(what);
                                // A failed load-more is undone so that the next one retries it. If
                                // page 3 fails, page drops back to 2, and the next load-more asks
                                // for 3 again. Page 1 is never lowered.
                                if (page > 1) {
                                        page--;
                                }
                                showToast("联网失败");
                        }
                });

        }
}
