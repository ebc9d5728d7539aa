/*
 * Fills a list of steel-market news rows for one steel-type channel. Each row shows region,
 * variety, title, date and an optional image, and ad rows swap the bottom tip and divider for an
 * ad badge. A tap on an ad row opens its link in WebViewActivity. A tap on any other row first
 * writes a history record, then opens the item's own link if it has one, sends the user to login
 * if no session guid is held, or else fetches the article details over HTTP and opens them only
 * when the server returns status 1. steelType is read when a row is tapped, not when it is drawn,
 * so it feeds both the request query and the opened page's extras.
 */
package com.dortetra.steelpipe.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.WebActivity;
import com.dortetra.steelpipe.activity.WebViewActivity;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.NewsDetailsInfo;
import com.dortetra.steelpipe.net.model.NewsInfo;
import com.dortetra.steelpipe.util.DBUtils;
import com.dortetra.steelpipe.util.DataTypeUtils;
import com.dortetra.steelpipe.util.ImageLoaderHelper;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.List;

/**
 * Serves rows straight from the list reference passed in, which is never copied, so the caller's
 * list and this adapter see the same items.
 */
public class TodaySteelAdapter extends BaseAdapter {
    private Context context;
    private List<NewsInfo.NewslistBean> list;
    /**
     * Channel code sent as the type query parameter and as the steeltype extra; the click handlers
     * read this field at tap time, so a later setSteelType applies to rows already on screen.
     */
    private int steelType;
    ImageLoaderHelper imageHelper;

    public TodaySteelAdapter(Context context, List<NewsInfo.NewslistBean> list, int steelType) {
        this.context = context;
        imageHelper = new ImageLoaderHelper(context);
        this.list = list;
        this.steelType = steelType;
    }

    /**
     * Does not refresh the list, which is not needed because steelType is never displayed in a
     * row.
     */
    public void setSteelType(int steelType) {
        this.steelType = steelType;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list contents change.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TaskView taskView = null;
        // Inflate and look up child views only for a new row; a recycled row reuses the TaskView
        // kept in its tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            taskView = new TaskView();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_todaysteel, null);
            taskView.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            taskView.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            taskView.tv_cate = (TextView) convertView.findViewById(R.id.tv_cate);
            taskView.tv_area = (TextView) convertView.findViewById(R.id.tv_area);
            taskView.iv_news_single = (ImageView) convertView.findViewById(R.id.iv_news_single);
            taskView.tv_guanggao = (TextView) convertView.findViewById(R.id.tv_guanggao);
            taskView.tv_split = (TextView) convertView.findViewById(R.id.tv_split);
            taskView.ly_news_bottomtip = convertView.findViewById(R.id.ly_news_bottomtip);
            convertView.setTag(taskView);
        } else {
            taskView = (TaskView) convertView.getTag();
        }
        final NewsInfo.NewslistBean newsItem = list.get(position);
        taskView.tv_area.setText(newsItem.getRegionName());
        taskView.tv_cate.setText(newsItem.getVarietyName());
        taskView.tv_title.setText(newsItem.getTitle());
        taskView.tv_date.setText(newsItem.getAddTime());
        // All three visibilities are set on every bind because a recycled row still carries the
        // previous item's state; for example an ad row reused for a normal item must show its
        // bottom tip again.
        taskView.tv_guanggao.setVisibility(newsItem.getNtype().equals("ad") ? View.VISIBLE : View.GONE);
        taskView.ly_news_bottomtip.setVisibility(newsItem.getNtype().equals("ad") ? View.GONE : View.VISIBLE);
        taskView.tv_split.setVisibility(newsItem.getNtype().equals("ad") ? View.GONE : View.VISIBLE);
        // The image is hidden whenever pic is null or empty, and made visible again otherwise, for
        // the same recycling reason.
        if (newsItem.getPic() == null || TextUtils.isEmpty(newsItem.getPic())) {
            taskView.iv_news_single.setVisibility(View.GONE);
        } else {
            taskView.iv_news_single.setVisibility(View.VISIBLE);
            Log.e("ADImage", newsItem.getPic());
            imageHelper.loadImageView(newsItem.getPic(), taskView.iv_news_single);
        }
        // A new listener is attached on each bind so that a recycled row acts on the item now at
        // this position, captured in the final newsItem.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 跳转到新闻详情
                //保存新闻记录
                if (newsItem.getNtype().equals("ad")) {
                    if (!DataTypeUtils.isNullOrEmpty(newsItem.getLinkUrl())) {
                        Intent intent2 = new Intent(context, WebViewActivity.class);
                        intent2.putExtra("url", newsItem.getLinkUrl());
                        intent2.putExtra("title", newsItem.getTitle());
                        context.startActivity(intent2);
                    }
                } else {
                    // A history row is written only when both title and time exist, and before any
                    // navigation, so the item is recorded even if the user is then sent to login.
                    if (newsItem.getTitle() != null && newsItem.getAddTime() != null) {
                        DBUtils dbUtils = new DBUtils(context);
                        ContentValues values = new ContentValues();
                        values.put("title", newsItem.getTitle());
                        values.put("nid", newsItem.getId());
                        values.put("time", newsItem.getAddTime());
                        dbUtils.insert("history", values);
                    }
                    // Branches are checked in order: a direct link wins, then the login gate, then
                    // the detail request, so linked items open without a session.
                    if (!TextUtils.isEmpty(newsItem.getLinkUrl())) {
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("nameLink", newsItem.getLinkUrl());
                        context.startActivity(intent);
                    } else if (TextUtils.isEmpty(App.getInstance().getGuid())) {

                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    } else {
                        // The query carries the channel, the news id and the session guid, and the
                        // same full URL is later forwarded to WebActivity.
                        String url = "https://m.pipenews.example/tools/newsInfo1.ashx?action=NewsInfoShow&type=" + steelType
                                + "&nid=" + newsItem.getId() + "&guid=" + App.getInstance().getGuid();
                        queryNewsDetails(url, newsItem.getId());
                    }
                }

            }

        });

        return convertView;
    }

    private class TaskView {
        TextView tv_date;
        TextView tv_title;
        TextView tv_cate;
        TextView tv_area;
        TextView tv_guanggao;
        TextView tv_split;
        ImageView iv_news_single;
        View ly_news_bottomtip;
    }

    /**
     * Sends a GET through the App-wide request queue with what = 1 and parses the body as
     * NewsDetailsInfo. The result only opens a page or shows a toast; a response whose isSucceed
     * is false shows nothing.
     */
    private void queryNewsDetails(final String url, final String nameid) {

        EntityRequest<NewsDetailsInfo> request = new EntityRequest<NewsDetailsInfo>(url,
                RequestMethod.GET, NewsDetailsInfo.class);
        App.getInstance().request(1, request, new SimpleHttpListener<NewsDetailsInfo>() {
            @Override
            public void onSucceed(int what, Result<NewsDetailsInfo> response) {
                if (response.isSucceed()) {
                    NewsDetailsInfo details = response.getResult();
                    details.getNewsInfo();
                    // Status 1 means the article may be shown; any other status shows the server's
                    // msg text as a toast instead.
                    if (details.getStatus() == 1) {
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("name", url);
                        intent.putExtra("nameid", nameid);
                        intent.putExtra("title", "今日钢情");
                        intent.putExtra("newstype", "JRGQ");
                        // Passed as a String by appending an empty string, so the receiving
                        // activity must read it as a String extra.
                        intent.putExtra("steeltype", steelType + "");
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, details.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                // Any network failure shows one fixed toast, whatever the what code is.
                Toast.makeText(context, "联网失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
