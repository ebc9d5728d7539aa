/*
 * Shows a paged list of news items fetched over HTTP, ten per page, in a pull-to-refresh list, and
 * opens a tapped item in a web screen. initView starts at page 1 and fetches the first page;
 * onRefresh clears the list and restarts at page 1, while onLoadMore advances the page, and both
 * run after a one-second delay through mHandler. Each successful response appends its rows and
 * stores the server's page count in total_page, which decides whether load-more stays enabled.
 * Tapping a row writes it to a local history table and then either opens its link directly or
 * checks its details before opening.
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

public class ExpressNewsFragment extends BaseFragment implements SmoothListView.ISmoothListViewListener {
    SmoothListView smoothListView;
    private NewsAdapter newsAdapter;
    MainActivity activity;
    /**
     * Current 1-based page number sent as the "pn" parameter; compared with total_page to decide
     * whether more pages exist.
     */
    private int page;
    /**
     * Page count from the latest successful response; stays 0 until then, which is harmless
     * because load-more starts disabled in initView.
     */
    private int total_page;
    /**
     * Only used for postDelayed in onRefresh and onLoadMore; handleMessage adds nothing beyond the
     * default.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public static ExpressNewsFragment newInstance() {
        ExpressNewsFragment fragment = new ExpressNewsFragment();
        return fragment;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not MainActivity; the stored reference
        // supplies toasts, the image loader and the user guid.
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
        getNewsData();
        smoothListView.setAdapter(newsAdapter);
        // Load-more starts off; the success callback of getNewsData turns it on only when the
        // loaded page is not the last.
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);

    }

    /**
     * Requests page `page` with a page size of 10 and appends the rows to the adapter rather than
     * replacing them, so a refresh must clear the adapter first.
     */
    private void getNewsData() {
        String url = "http://m.pipe-news.example/tools/Other.ashx?action=NewsInfoList&cid=21";
        final EntityRequest<NewsInfo> entityRequest = new EntityRequest<NewsInfo>(url, RequestMethod.GET, NewsInfo.class);
        entityRequest.add("ps", "10");
        entityRequest.add("pn", page);
        Logger.e("近老了,,,进来了........"+url);
        request(1, entityRequest, new SimpleHttpListener<NewsInfo>() {
            @Override
            public void onSucceed(int what, Result<NewsInfo> t) {
                Logger.e("是否u成功啊啊啊啊速递毒死速递毒死速递速递"+t.isSucceed()+String.valueOf(t.getResult()));
                if (t.isSucceed()) {
                    NewsInfo shopRmItem = t.getResult();
                    total_page = shopRmItem.getPageCount();
                    List<NewsInfo.NewslistBean> rows = shopRmItem.getNewslist();
                    // Equality check: with pageCount 3, pages 1 and 2 enable load-more and page 3
                    // disables it; with pageCount 1 it is disabled after the first load.
                    if (page == total_page) {
                        smoothListView.setLoadMoreEnable(false);
                    } else {
                        smoothListView.setLoadMoreEnable(true);
                    }
                    newsAdapter.addData(rows);
                    newsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                activity.showToast("联网失败");
            }
        });
    }

    /**
     * Label for the list's last-refresh time, month and day with hours and minutes, taken from the
     * device clock.
     */
    private String getCurrentTime() {
        String date = DateFormat.format("MM月dd日 HH:mm", new Date()).toString();
        return date;
    }



    @Override
    public void onRefresh() {
        // After one second the list is emptied and page 1 is requested again; stopRefresh runs
        // right after the request is issued, not when its response arrives.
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
        // On the last page no request is made and a toast is shown instead.
        if (page == total_page) {
            activity.showToast("没有更多数据了");
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Incremented before getNewsData so the request carries the next page number.
                    page ++;
                    getNewsData();
                    smoothListView.stopLoadMore();
                }
            }, 1000);
        }
    }

    /**
     * Binds news rows and handles their taps; data comes from addData and clearData calls made by
     * the fragment.
     */
    class NewsAdapter extends CustomAdapter<NewsInfo.NewslistBean> implements AdapterView.OnItemClickListener {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_news, parent, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            final ViewHolder holder = (ViewHolder) viewHolder;
            final NewsInfo.NewslistBean item = (NewsInfo.NewslistBean) getItem(position);
            holder.titel.setText(item.getTitle());
            holder.classX.setText(item.getCategoryName());
            holder.commetn.setText(item.getCommentNumber());
            holder.date.setText(item.getAddTime());
            // Rows are recycled, so visibility must be set in both branches or a reused row could
            // keep an old image state.
            if (!TextUtils.isEmpty(item.getPic())) {
                holder.pic.setVisibility(View.VISIBLE);
                activity.app.imageManager.loadUrlImage2(item.getPic(), holder.pic);
            }else {
                holder.pic.setVisibility(View.GONE);
            }
            holder.wholerl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A history row is saved only when title and time are non-null; the item id
                    // fills both the "_id" and "nid" columns.
                    if (item.getTitle()!=null && item.getAddTime()!=null) {
                        DBUtils dbUtils=new DBUtils(getActivity());
                        ContentValues values=new ContentValues();
                        values.put("_id",item.getId());
                        values.put("title",item.getTitle());
                        values.put("nid",item.getId());
                        values.put("time",item.getAddTime());
                        dbUtils.insert("history",values);
                    }
                    // Items with their own link open straight in WebActivity under "nameLink";
                    // others go through getNewsDetails with the item id and the current user's
                    // guid appended to the query.
                    if (!TextUtils.isEmpty(item.getLinkUrl())){
                        Intent intent1=new Intent(activity, WebActivity.class);
                        intent1.putExtra("nameLink",item.getLinkUrl());
                        startActivity(intent1);
                    }else {
                        getNewsDetails("https://m.pipe-news.example/tools/newsInfoComment1.ashx?action=InfoShow&nid="+item.getId()+"&guid="+activity.app.user.getGuid(),item.getId());
                        Logger.e("http://m.pipe-news.example/tools/newsInfoComment1.ashx?action=InfoShow&nid="+item.getId()+"跳转webview界面---内链........................");

                    }
                }
            });
        }
        /**
         * Fetches the item's details first; a status of 1 opens WebActivity with the same URL
         * under "name" and the id under "nameid", any other status shows the server's message as a
         * toast.
         */
        private void getNewsDetails(final String url, final String nameid) {
            final EntityRequest<NewsDetailsInfo> entityRequest = new EntityRequest<NewsDetailsInfo>(url, RequestMethod.GET, NewsDetailsInfo.class);
            request(1, entityRequest, new SimpleHttpListener<NewsDetailsInfo>() {
                @Override
                public void onSucceed(int what, final Result<NewsDetailsInfo> t) {
                    if (t.isSucceed()) {
                        NewsDetailsInfo shopRmItem = t.getResult();
                        shopRmItem.getNewsInfo();
                        if (shopRmItem.getStatus()==1){
                            Intent intent=new Intent(activity, WebActivity.class);
                            intent.putExtra("name",url);
                            intent.putExtra("nameid",nameid);
                            startActivity(intent);
                        }else {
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

        /**
         * Left empty because taps are handled by the listener set on each row's wholerl layout in
         * onBindViewHolder.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }

        /**
         * Caches the row's child views once at creation so onBindViewHolder avoids repeated
         * findViewById lookups.
         */
        class ViewHolder extends CustomViewHolder {
            private ImageView pic;
            private TextView titel;
            private TextView date;
            private TextView classX;
            private TextView commetn;
            private LinearLayout wholerl;

            public ViewHolder(View itemView) {
                super(itemView);
                pic = (ImageView) itemView.findViewById(R.id.news_item_image);
                titel = (TextView) itemView.findViewById(R.id.news_item_title);
                classX = (TextView) itemView.findViewById(R.id.news_item_class);
                date = (TextView) itemView.findViewById(R.id.news_item_date);
                commetn = (TextView) itemView.findViewById(R.id.news_item_comment);
                wholerl= (LinearLayout) itemView.findViewById(R.id.wholerl);
            }
        }
    }
}
