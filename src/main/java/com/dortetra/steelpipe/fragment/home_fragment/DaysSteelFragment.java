/*
 * Shows a paged news list in a pull-to-refresh SmoothListView and opens an article when a row is
 * tapped. initView sends the first request through getNewsData, which stores the page count,
 * appends rows to NewsAdapter and turns load-more on or off. onRefresh and onLoadMore call
 * getNewsData again after a one-second delay, with page reset to 1 or advanced by one. A tap
 * records a history row in the local database, then opens the item's own link, or sends signed-out
 * users to LoginActivity. Signed-in users go through getNewsDetails, which also passes the first
 * detail entry's InfoName to WebActivity.
 */
package com.dortetra.steelpipe.fragment.home_fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortetra.steelpipe.MainActivity;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.WebActivity;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.adapter.CustomAdapter;
import com.dortetra.steelpipe.base.BaseFragment;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.NewsDetailsInfo;
import com.dortetra.steelpipe.net.model.NewsInfo;
import com.dortetra.steelpipe.util.DBUtils;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.Date;
import java.util.List;

public class DaysSteelFragment extends BaseFragment implements SmoothListView.ISmoothListViewListener {
    /**
     * Host activity, set in onAttach. It supplies the app object used for image loading and the
     * guid, and serves as the context for intents and toasts.
     */
    MainActivity activity;
    private NewsAdapter newsAdapter;
    /**
     * handleMessage adds nothing; the handler exists only to post the delayed refresh and
     * load-more Runnables onto the looper of the thread that created the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Current 1-based page number, sent as "pn". It is reset to 1 on start and on refresh and
     * raised by one on each load-more.
     */
    private int page;
    /**
     * Page count from the last successful response. It stays 0 until the first one arrives, so an
     * early load-more does not match page and goes ahead.
     */
    private int total_page;
    SmoothListView smoothListView;

    public static DaysSteelFragment newInstance() {
        DaysSteelFragment fragment = new DaysSteelFragment();
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be MainActivity; any other host throws ClassCastException here.
        this.activity = (MainActivity) activity;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_days_steel;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        smoothListView = (SmoothListView) getView().findViewById(R.id.home_day_steel_lv);
        newsAdapter = new NewsAdapter();
        page = 1;
        // The first request is sent before the adapter is set on the list; its rows go into
        // newsAdapter either way.
        getNewsData();
        smoothListView.setAdapter(newsAdapter);
        // Load-more starts off and is turned on only by a successful response that is not for the
        // last page.
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);
    }

    /**
     * Binds NewsInfo.NewslistBean rows to item_news views. onItemClick is empty, so taps are
     * handled by the listener set on each row in onBindViewHolder.
     */
    class NewsAdapter extends CustomAdapter<NewsInfo.NewslistBean> implements AdapterView.OnItemClickListener {

        @Override
        public CustomAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            return new ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_news, parent, false));
        }

        @Override
        public void onBindViewHolder(final CustomAdapter.CustomViewHolder viewHolder, int i) {

            ViewHolder holder = (ViewHolder) viewHolder;

            final NewsInfo.NewslistBean item = getItem(i);
            holder.titel.setText(item.getTitle());
            holder.classX.setText(item.getCategoryName());
            holder.commetn.setText(item.getCommentNumber());
            holder.date.setText(item.getAddTime());

            // Rows without a picture URL hide the image view. Because holders are reused, the
            // other branch must set it back to VISIBLE.
            if (!TextUtils.isEmpty(item.getPic())) {
                holder.pic.setVisibility(View.VISIBLE);
                activity.app.imageManager.loadUrlImage2(item.getPic(), holder.pic);
            } else {
                holder.pic.setVisibility(View.GONE);
            }

            // The listener is set again on every bind so that it captures the item at this
            // position.
            holder.wholerl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击后往数据库中插入一条浏览记录
                    if (item.getTitle() != null && item.getAddTime() != null) {
                        // History is written only when both the title and the add time are
                        // present. The item id is stored as both "_id" and "nid".
                        DBUtils dbUtils = new DBUtils(getActivity());
                        ContentValues values = new ContentValues();
                        values.put("_id", item.getId());
                        values.put("title", item.getTitle());
                        values.put("nid", item.getId());
                        values.put("time", item.getAddTime());

                        dbUtils.insert("history", values);
                    }


                    // An item with its own link opens directly in WebActivity with no login check.
                    // Only items without a link need the guid.
                    if (!TextUtils.isEmpty(item.getLinkUrl())) {
                        Intent intent = new Intent(activity, WebActivity.class);
                        intent.putExtra("nameLink", item.getLinkUrl());
                        startActivity(intent);
                    } else {
                        if (TextUtils.isEmpty(activity.app.getGuid())) {
                            //如果没有登录，就跳转到登录界面
                            startActivity(new Intent(activity, LoginActivity.class));
                        } else {
                            Logger.e(item.getLinkUrl() + "跳转webview界面---内链........................");
                            Logger.e("http://m.news-portal.example/tools/newsInfoComment1.ashx?action=InfoShow&nid=" + item.getId());
                            // The detail URL carries the item id and guid as query parameters. The
                            // same URL is later passed to WebActivity as "name".
                            getNewsDetails("https://m.news-portal.example/tools/newsInfoComment1.ashx?action=InfoShow&nid=" + item.getId() + "&guid=" + activity.app.getGuid(), item.getId());
                        }
                    }

                }
            });


        }

        class ViewHolder extends CustomAdapter.CustomViewHolder {

            private ImageView pic;

            private TextView titel;

            private TextView classX;

            private TextView date;
            private TextView commetn;

            private LinearLayout wholerl;


            public ViewHolder(View itemView) {
                super(itemView);
                pic = (ImageView) itemView.findViewById(R.id.news_item_image);
                titel = (TextView) itemView.findViewById(R.id.news_item_title);
                classX = (TextView) itemView.findViewById(R.id.news_item_class);
                date = (TextView) itemView.findViewById(R.id.news_item_date);
                commetn = (TextView) itemView.findViewById(R.id.news_item_comment);
                wholerl = (LinearLayout) itemView.findViewById(R.id.wholerl);
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }

        /**
         * Sends a GET for the article details. Status 1 opens WebActivity with the URL, item id
         * and the InfoName of the first detail entry. Other statuses show the server's message,
         * and a network failure shows a fixed error toast.
         */
        private void getNewsDetails(final String url, final String nameid) {

            EntityRequest<NewsDetailsInfo> entityRequest = new EntityRequest<NewsDetailsInfo>(url, RequestMethod.GET, NewsDetailsInfo.class);


            request(1, entityRequest, new SimpleHttpListener<NewsDetailsInfo>() {

                @Override
                public void onSucceed(int what, Result<NewsDetailsInfo> t) {

                    if (t.isSucceed()) {

                        NewsDetailsInfo shopRmItem = t.getResult();

                        List<NewsDetailsInfo.NewsInfoBean> newsInfoBeen = shopRmItem.getNewsInfo();


                        int status = shopRmItem.getStatus();
                        if (status == 1) {
                            Intent intent = new Intent(activity, WebActivity.class);
                            intent.putExtra("name", url);
                            intent.putExtra("nameid", nameid);
                            // Reads the first element of the detail list, so the status 1 branch
                            // needs getNewsInfo to return at least one entry.
                            intent.putExtra("infoname", newsInfoBeen.get(0).getInfoName());
                            startActivity(intent);
                        } else {
                            activity.showToast(shopRmItem.getMsg());
                        }

                    }

                }

                @Override
                public void onFailed(int what) {
                    super.onFailed(what);

                    activity.showToast("联网失败");

                }
            });
        }

    }


    /**
     * Requests page number page with "ps" set to 10. It differs from the other list only in the
     * cid value in the URL, and it appends the rows rather than replacing them.
     */
    private void getNewsData() {


        String url = "http://m.news-portal.example/tools/Other.ashx?action=NewsInfoList&cid=1";
        EntityRequest<NewsInfo> entityRequest = new EntityRequest<NewsInfo>(url, RequestMethod.GET, NewsInfo.class);

        entityRequest.add("ps", "10");
        entityRequest.add("pn", page);
        Logger.e("近老了,,,进来了........");
        request(1, entityRequest, new SimpleHttpListener<NewsInfo>() {

            @Override
            public void onSucceed(int what, Result<NewsInfo> t) {

                Logger.i("是否u成功啊啊啊啊今日刚情刚情青青" + t.isSucceed());
                if (t.isSucceed()) {

                    NewsInfo shopRmItem = t.getResult();
                    //拿到pagecount
                    total_page = shopRmItem.getPageCount();
                    List<NewsInfo.NewslistBean> rows = shopRmItem.getNewslist();

                    // Example: with a page count of 4, pages 1 to 3 enable load-more and page 4
                    // disables it. A count of 1 disables it on the first response.
                    if (page == total_page) {
                        smoothListView.setLoadMoreEnable(false);
                    } else {
                        smoothListView.setLoadMoreEnable(true);
                    }

                    // Rows are appended, so a refresh depends on clearData having emptied the
                    // adapter first.
                    newsAdapter.addData(rows);
                    newsAdapter.notifyDataSetChanged();

                }

            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);

                // A failure only shows a toast; the rows already shown and the load-more state are
                // left alone.
                activity.showToast("联网失败");

            }
        });
    }

    //获取下拉刷新时候的时间
    private String getCurrentTime() {

        // Formats the current local time as a two-digit month and day, then hours and minutes, for
        // the refresh header.
        return DateFormat.format("MM月dd日 HH:mm", new Date()).toString();

    }

    @Override
    public void onRefresh() {
        // After one second the list is cleared and page 1 is requested. stopRefresh and the time
        // label run right after the request is sent, before its callback.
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


    @Override
    public void onLoadMore() {

        // On the last page no request is made and only a toast is shown.
        if (page == total_page) {
            activity.showToast("没有更多数据了");
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // The page is advanced first so that getNewsData fetches the following page.
                    page = page + 1;
                    getNewsData();

                    smoothListView.stopLoadMore();

                }
            }, 1000);
        }

    }
}
