/*
 * Binds news-feed rows in a ListView. A view holder is cached in each row's tag, so inflation and
 * findViewById run only when a row is first created. Each row switches layout on the item's type:
 * ads show a badge and at most one picture and hide the bottom info strip, while regular news
 * shows up to three thumbnails. Tapping an ad opens its link in WebViewActivity. Tapping news
 * records it in a local history table, then either opens its link in WebActivity or first queries
 * the server and opens WebActivity only if the returned status is 1.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.WebActivity;
import com.dortetra.steelpipe.activity.WebViewActivity;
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
 * 今日头条
 */
public class TodayNewsAdapter extends BaseAdapter {

    private List<NewsInfo.NewslistBean> list;
    private Context context;
    /**
     * Created once from the constructor context and shared by every row for image loading.
     */
    ImageLoaderHelper imageHelper;

    public TodayNewsAdapter(Context _context, List<NewsInfo.NewslistBean> dataList) {
        this.context = _context;
        imageHelper = new ImageLoaderHelper(context);
        this.list = dataList;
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
        // Row ids are plain positions, so an id does not follow its item if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TaskView itemView = null;

        if (view == null) {
            itemView = new TaskView();
            // With a null parent, the ListView does not apply the root layout params from the row
            // layout.
            view = LayoutInflater.from(context).inflate(R.layout.item_todaynews, null);
            itemView.tv_date = (TextView) view.findViewById(R.id.tv_date);
            itemView.tv_source = (TextView) view.findViewById(R.id.tv_source);
            itemView.tv_title = (TextView) view.findViewById(R.id.tv_title);
            itemView.iv_news_1 = (ImageView) view.findViewById(R.id.iv_news_1);
            itemView.iv_news_2 = (ImageView) view.findViewById(R.id.iv_news_2);
            itemView.iv_news_3 = (ImageView) view.findViewById(R.id.iv_news_3);
            itemView.ly_news_multi = (LinearLayout) view.findViewById(R.id.ly_news_multi);
            itemView.iv_news_single = (ImageView) view.findViewById(R.id.iv_news_single);
            itemView.tv_guanggao = (TextView) view.findViewById(R.id.tv_guanggao);
            itemView.ly_news_bottomtip = view.findViewById(R.id.ly_news_bottomtip);
            view.setTag(itemView);
        } else {
            itemView = (TaskView) view.getTag();
        }

        final NewsInfo.NewslistBean sm = list.get(position);
        itemView.tv_source.setText(sm.getSource());
        itemView.tv_title.setText(sm.getTitle());
        itemView.tv_date.setText(sm.getAddTime());
        // getNtype() is dereferenced directly, so each item needs a non-null type. The value ad
        // flips the badge, the bottom strip and the image branch below together.
        itemView.tv_guanggao.setVisibility(sm.getNtype().equals("ad") ? View.VISIBLE : View.GONE);
        itemView.ly_news_bottomtip.setVisibility(sm.getNtype().equals("ad") ? View.GONE : View.VISIBLE);
        // Both branches set every image view's visibility explicitly, because a recycled row keeps
        // whatever state its previous item left.
        if (sm.getNtype().equals("ad")) {
            itemView.ly_news_multi.setVisibility(View.GONE);
            if (sm.getPic() != null && !TextUtils.isEmpty(sm.getPic())) {
                itemView.iv_news_single.setVisibility(View.VISIBLE);
                imageHelper.loadImageView(sm.getPic(), itemView.iv_news_single);
            } else {
                itemView.iv_news_single.setVisibility(View.GONE);
            }
        } else {
            itemView.iv_news_single.setVisibility(View.GONE);
            itemView.ly_news_multi.setVisibility(View.VISIBLE);
            // Missing slots become INVISIBLE rather than GONE, so the remaining thumbnails keep
            // their positions. With two images, the third slot stays blank but still takes space.
            if (sm.getImgArray() != null && sm.getImgArray().size() > 0) {
                itemView.iv_news_1.setVisibility(View.VISIBLE);
                imageHelper.loadImageView((String) sm.getImgArray().get(0), itemView.iv_news_1);
            } else {
                itemView.iv_news_1.setVisibility(View.INVISIBLE);
            }
            if (sm.getImgArray() != null && sm.getImgArray().size() > 1) {
                itemView.iv_news_2.setVisibility(View.VISIBLE);
                imageHelper.loadImageView((String) sm.getImgArray().get(1), itemView.iv_news_2);
            } else {
                itemView.iv_news_2.setVisibility(View.INVISIBLE);
            }
            if (sm.getImgArray() != null && sm.getImgArray().size() > 2) {
                itemView.iv_news_3.setVisibility(View.VISIBLE);
                imageHelper.loadImageView((String) sm.getImgArray().get(2), itemView.iv_news_3);
            } else {
                itemView.iv_news_3.setVisibility(View.INVISIBLE);
            }
            // A news item with no images hides the whole thumbnail strip, overriding the VISIBLE
            // set at the start of this branch.
            if (sm.getImgArray() == null || sm.getImgArray().size() == 0)
                itemView.ly_news_multi.setVisibility(View.GONE);
        }
        // A fresh listener is attached on each bind so it captures the current item, replacing the
        // one left from the recycled row's previous item.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sm.getNtype().equals("ad")) {
                    if (!DataTypeUtils.isNullOrEmpty(sm.getLinkUrl())) {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("url", sm.getLinkUrl());
                        intent.putExtra("title", sm.getTitle());
                        context.startActivity(intent);
                    }
                } else {
                    // History is written only when both title and time exist, and each tap inserts
                    // a new row.
                    if (sm.getTitle() != null && sm.getAddTime() != null) {
                        //新闻展示历史记录中
                        DBUtils dbUtils = new DBUtils(context);
                        ContentValues values = new ContentValues();
                        values.put("title", sm.getTitle());
                        values.put("nid", sm.getId());
                        values.put("time", sm.getAddTime());
                        dbUtils.insert("history", values);

                    }
                    // A non-empty link opens directly. Otherwise a detail URL is built from the
                    // item id and the App guid, and queryNewsDetails checks it before navigating.
                    if (!TextUtils.isEmpty(sm.getLinkUrl())) {
                        Intent iWeb = new Intent(context, WebActivity.class);
                        iWeb.putExtra("nameLink", sm.getLinkUrl());
                        context.startActivity(iWeb);
                    } else {
                        String url = "https://m.pipemarket.example/tools/newsInfo2.ashx?action=NewsInfoShow&nid=" + sm.getId() + "&guid=" + App.getInstance().getGuid();
                        queryNewsDetails(url, sm.getId());
                    }
                }
            }
        });

        return view;
    }

    /**
     * Filled once at inflation and reused on every later bind of the same row view.
     */
    private class TaskView {
        TextView tv_title;
        TextView tv_date;
        TextView tv_source;
        TextView tv_guanggao;
        ImageView iv_news_1;
        ImageView iv_news_2;
        ImageView iv_news_3;
        ImageView iv_news_single;
        LinearLayout ly_news_multi;
        View ly_news_bottomtip;
    }

    /**
     * Uses request code 1. WebActivity starts only when the transport succeeded and the status is
     * 1, and it receives the same URL and id so it can load the page itself. A different status
     * shows the server's message, and a network failure shows a short toast. An unsuccessful
     * result delivered to onSucceed does nothing.
     */
    private void queryNewsDetails(final String url, final String nameid) {
        EntityRequest<NewsDetailsInfo> entityRequest = new EntityRequest<>(url, RequestMethod.GET, NewsDetailsInfo.class);
        App.getInstance().request(1, entityRequest, new SimpleHttpListener<NewsDetailsInfo>() {
            @Override
            public void onSucceed(int what, Result<NewsDetailsInfo> t) {
                if (t.isSucceed()) {
                    NewsDetailsInfo shopRmItem = t.getResult();
                    shopRmItem.getNewsInfo();
                    if (shopRmItem.getStatus() == 1) {
                        Intent intent = new Intent(context, WebActivity.class);
                        // This path passes the URL under name, together with nameid, title and
                        // newstype, unlike the direct-link path, which uses nameLink alone.
                        intent.putExtra("name", url);
                        intent.putExtra("nameid", nameid);
                        intent.putExtra("title", "今日头条");
                        intent.putExtra("newstype", "JRTT");
                        context.startActivity(intent);

                    } else {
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
