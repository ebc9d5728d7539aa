/*
 * Fills a list of tender-news rows with title, date, an optional image and an ad badge. A tap on
 * an ad row opens its link in WebViewActivity. A tap on any other row is saved to the history
 * table, then opens its own link in WebActivity with a fixed title, or sends the user to login
 * when no session guid is held. Otherwise the detail request goes to the hosting NewsActivity,
 * tagged "ZBSD". When the adapter's context is not a NewsActivity, that last case does nothing
 * beyond the history insert.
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

import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.WebActivity;
import com.dortetra.steelpipe.activity.WebViewActivity;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.base.NewsActivity;
import com.dortetra.steelpipe.net.model.NewsInfo;
import com.dortetra.steelpipe.util.DBUtils;
import com.dortetra.steelpipe.util.DataTypeUtils;
import com.dortetra.steelpipe.util.ImageLoaderHelper;

import java.util.List;

/**
 * Holds the caller's list by reference; there is no channel type here, unlike TodaySteelAdapter.
 */
public class ZbsdNewsAdapter extends BaseAdapter {
    private Context context;
    private List<NewsInfo.NewslistBean> list;
    ImageLoaderHelper imageHelper;

    public ZbsdNewsAdapter(Context context, List<NewsInfo.NewslistBean> list) {
        this.context = context;
        imageHelper = new ImageLoaderHelper(context);
        this.list = list;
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
        // The position is returned as the id, so ids shift if items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TaskView taskView = null;
        // The view-holder pattern: child views are looked up once for each inflated row and then
        // recovered from the tag when the row is recycled.
        if (convertView == null) {
            taskView = new TaskView();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_zbsd, null);
            taskView.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            taskView.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            taskView.iv_news_single = (ImageView) convertView.findViewById(R.id.iv_news_single);
            taskView.tv_guanggao = (TextView) convertView.findViewById(R.id.tv_guanggao);
            taskView.ly_news_bottomtip = convertView.findViewById(R.id.ly_news_bottomtip);
            convertView.setTag(taskView);
        } else {
            taskView = (TaskView) convertView.getTag();
        }
        final NewsInfo.NewslistBean newsItem = list.get(position);
        taskView.tv_title.setText(newsItem.getTitle());
        taskView.tv_date.setText(newsItem.getAddTime());
        // The badge and bottom-tip visibilities are reset on every bind, because recycled rows
        // keep the state of the last item they showed.
        taskView.tv_guanggao.setVisibility(newsItem.getNtype().equals("ad") ? View.VISIBLE : View.GONE);
        taskView.ly_news_bottomtip.setVisibility(newsItem.getNtype().equals("ad") ? View.GONE : View.VISIBLE);
        Log.e("ADImage", newsItem.getPic() + "");
        // The image view is hidden for a null or empty pic and shown otherwise, so a reused row
        // never keeps an old picture visible.
        if (newsItem.getPic() == null || TextUtils.isEmpty(newsItem.getPic())) {
            taskView.iv_news_single.setVisibility(View.GONE);
        } else {
            taskView.iv_news_single.setVisibility(View.VISIBLE);
            Log.e("ADImage", newsItem.getPic());
            imageHelper.loadImageView(newsItem.getPic(), taskView.iv_news_single);
        }
        // The listener is replaced on each bind so that taps act on the item now bound to this
        // row.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 跳转到新闻详情
                //保存新闻记录
                if (newsItem.getNtype().equals("ad")) {
                    // An ad without a link ignores the tap and is not recorded in history.
                    if (!DataTypeUtils.isNullOrEmpty(newsItem.getLinkUrl())) {
                        Intent intent2 = new Intent(context, WebViewActivity.class);
                        intent2.putExtra("url", newsItem.getLinkUrl());
                        intent2.putExtra("title", newsItem.getTitle());
                        context.startActivity(intent2);
                    }
                } else {
                    // Written only when both title and time exist. Unlike the TodaySteelAdapter
                    // insert, _id is also filled with the news id.
                    if (newsItem.getTitle() != null && newsItem.getAddTime() != null) {
                        DBUtils dbUtils = new DBUtils(context);
                        ContentValues values = new ContentValues();
                        values.put("_id", newsItem.getId());
                        values.put("title", newsItem.getTitle());
                        values.put("nid", newsItem.getId());
                        values.put("time", newsItem.getAddTime());
                        dbUtils.insert("history", values);
                    }
                    // A direct link is checked before login, so linked tender items open for users
                    // who are not logged in.
                    if (!TextUtils.isEmpty(newsItem.getLinkUrl())) {
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("nameLink", newsItem.getLinkUrl());
                        intent.putExtra("title", "招标速递");
                        context.startActivity(intent);
                    } else if (TextUtils.isEmpty(App.getInstance().getGuid())) {

                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    } else {
                        // Fetching and opening the details are left to the hosting activity; a
                        // context of any other type drops the request silently.
                        if (context instanceof NewsActivity) {
                            String baseUrl = "https://m.pipenews.example/tools/newsInfo3.ashx?action=NewsInfoShow&nid="
                                    + newsItem.getId();
                            String url = baseUrl + "&guid=" + App.getInstance().getGuid();
                            // the session guid is left out of the log
                            Log.e("REQUEST", baseUrl);
                            ((NewsActivity) context).queryNewsDetails(url, newsItem.getId(), "ZBSD");
                        }
                    }
                }

            }

        });

        return convertView;
    }

    private class TaskView {
        TextView tv_date;
        TextView tv_title;
        TextView tv_guanggao;
        ImageView iv_news_single;
        View ly_news_bottomtip;
    }
}
