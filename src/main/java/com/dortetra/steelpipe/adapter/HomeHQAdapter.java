/*
 * Lists news headlines as plain text rows and handles taps on them. A tap first records the item
 * in the local history table when it has both a title and a time. It then takes one of three
 * paths: open the item's link in WebActivity, send the user to log in when no guid is stored, or,
 * inside a NewsActivity, request the item's details and open WebActivity only when the reply's
 * status is 1. The steel type given at construction goes into both the detail query and the
 * launched page.
 */
package com.dortetra.steelpipe.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.WebActivity;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.base.NewsActivity;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.NewsDetailsInfo;
import com.dortetra.steelpipe.net.model.NewsInfo;
import com.dortetra.steelpipe.util.DBUtils;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.List;

public class HomeHQAdapter extends BaseAdapter {
    private Context context;
    /**
     * Inserted as text into the detail query string and passed on as the "steeltype" extra.
     */
    private String steelType;
    private List<NewsInfo.NewslistBean> list;

    public HomeHQAdapter(Context _context, List<NewsInfo.NewslistBean> dataList, String sType) {
        context = _context;
        list = dataList;
        steelType = sType;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int arg0, View view, ViewGroup arg2) {
        TaskView itemView;
        if (view == null) {
            itemView = new TaskView();
            view = LayoutInflater.from(context).inflate(R.layout.item_hq, null);
            itemView.tv_title = (TextView) view.findViewById(R.id.tv_title);
            view.setTag(itemView);
        } else {
            itemView = (TaskView) view.getTag();
        }
        // Captured as final so the click listener keeps this row's entry. The listener is replaced
        // on every getView call, so a recycled row opens the entry it currently shows.
        final NewsInfo.NewslistBean sm = list.get(arg0);
        itemView.tv_title.setText(sm.getTitle());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // History is written only when both title and time are present. The item id fills
                // both the _id column and the nid column.
                if (sm.getTitle() != null && sm.getAddTime() != null) {
                    DBUtils dbUtils = new DBUtils(context);
                    ContentValues values = new ContentValues();
                    values.put("_id", sm.getId());
                    values.put("title", sm.getTitle());
                    values.put("nid", sm.getId());
                    values.put("time", sm.getAddTime());
                    dbUtils.insert("history", values);

                }
             // Order of checks: a non-empty link wins and needs no login. Without a link, an empty
             // guid sends the user to LoginActivity. With a guid, the detail request is made only
             // when the context is a NewsActivity; otherwise the tap opens nothing.
             if (!TextUtils.isEmpty(sm.getLinkUrl())){
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("nameLink", sm.getLinkUrl());
                    context.startActivity(intent);
                } else
                if (TextUtils.isEmpty(App.getInstance().getGuid())) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    if (context instanceof NewsActivity) {
                        queryNewsDetails("https://m.pipe-news.example/tools/newsInfo1.ashx?action=NewsInfoShow&type=" + steelType + "&nid=" + sm.getId()
                                + "&guid=" + App.getInstance().getGuid(),sm.getId());
                    }

                }
            }
        });
        return view;
    }

    private class TaskView {
        TextView tv_title;
    }

    /**
     * Issues a GET through the app-wide request method with what code 1. For a reply marked
     * successful with status 1, it opens WebActivity with the request URL, the item id, a fixed
     * news type and title, and the steel type. Any other status shows the server's message as a
     * toast, and a failed request shows a network-failure toast. A reply not marked successful
     * produces nothing.
     */
    private void queryNewsDetails(String url,String nameid) {
        EntityRequest<NewsDetailsInfo> entityRequest = new EntityRequest<>(url, RequestMethod.GET, NewsDetailsInfo.class);
        App.getInstance().request(1, entityRequest, new SimpleHttpListener<NewsDetailsInfo>() {
            @Override
            public void onSucceed(int what, Result<NewsDetailsInfo> t) {
                if (t.isSucceed()) {
                    NewsDetailsInfo shopRmItem = t.getResult();
                    shopRmItem.getNewsInfo();
                    if (shopRmItem.getStatus() == 1) {
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("name", url);
                        intent.putExtra("nameid", nameid);
                        intent.putExtra("newstype", "JRGQ");
                        intent.putExtra("title", "今日钢情");
                        intent.putExtra("steeltype", steelType + "");
                        context.startActivity(intent);
                    }else {
                        Toast.makeText(context, shopRmItem.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                Toast.makeText(context, "联网失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

}
