/*
 * Backs a news list whose rows use one of three layouts chosen per item: text only, text with one
 * picture, or text with up to three pictures. getItemViewType picks the layout from the item's
 * image array and picture field. getViewTypeCount tells the ListView there are three types, so it
 * only hands back a recycled row of the same layout. getView then inflates or reuses a holder for
 * that layout and fills it, loading pictures with Glide. A tap records the item in the local
 * history table, then opens its link or, inside a NewsActivity, requests its details and opens
 * them in WebActivity when the reply's status is 1.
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
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.WebActivity;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.base.NewsActivity;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.NewsDetailsInfo;
import com.dortetra.steelpipe.net.model.NewsInfo;
import com.dortetra.steelpipe.util.DBUtils;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.List;

public class InfromationAdapter extends BaseAdapter {
    /**
     * These type values must stay 0, 1 and 2, because a ListView requires each view type to lie
     * between zero and getViewTypeCount minus one.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    final int TYPE_3 = 2;
    List<ImageView> images = new ArrayList<>();
    private LayoutInflater inflater;
    Context context;
    private List<NewsInfo.NewslistBean> list;
    /**
     * Numeric steel type, turned into text in the detail query string and in the "steeltype"
     * extra.
     */
    private int steelType;

    public InfromationAdapter(Context context, List<NewsInfo.NewslistBean> list, int steelType) {
        this.context = context;
        this.list = list;
        this.steelType = steelType;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        NewsInfo.NewslistBean newslistBean = list.get(position);
        // For example: no images and pic "" gives TYPE_1; no images and pic "a.jpg" gives TYPE_2;
        // two images gives TYPE_3 whatever pic holds. So a TYPE_3 item always has at least one
        // image.
        return newslistBean.getImgArray().size() == 0 && newslistBean.getPic().equals("") ? TYPE_1 : newslistBean.getImgArray().size() == 0 && !newslistBean.getPic().equals("") ? TYPE_2 : TYPE_3;
    }

    /**
     * Empties the list object the caller passed in, since the constructor keeps that same
     * reference. The adapter does not notify the list view here.
     */
    public void clearData() {
        list.clear();
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return, which is three.
        return 3;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // Only the holder for this row's type is set below; the other two stay null and are never
        // read.
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        ViewHolder3 holder3 = null;
        int type = getItemViewType(position);
        // With no recycled row, the layout for this type is inflated using the parent for layout
        // parameters without attaching to it, and its views are stored in a new holder on the tag.
        if (view == null) {
            inflater = LayoutInflater.from(context);
            switch (type) {
                case TYPE_1:
                    view = inflater.inflate(R.layout.information_item1, parent, false);
                    holder1 = new ViewHolder1();
                    holder1.tv_item1 = view.findViewById(R.id.tv_item1);
                    holder1.tv_addTime1 = view.findViewById(R.id.tv_addTime1);
                    holder1.tv_liulan = view.findViewById(R.id.tv_liulan);
                    view.setTag(holder1);
                    break;
                case TYPE_2:
                    view = inflater.inflate(R.layout.information_item2, parent, false);
                    holder2 = new ViewHolder2();
                    holder2.tv_item2 = view.findViewById(R.id.tv_item2);
                    view.setTag(holder2);
                    holder2.image_item2 = view.findViewById(R.id.image_item2);
                    holder2.tv_addTime2 = view.findViewById(R.id.tv_addTime2);
                    holder2.tv_liulan = view.findViewById(R.id.tv_liulan);
                    view.setTag(holder2);
                    break;
                case TYPE_3:
                    view = inflater.inflate(R.layout.information_item3, parent, false);
                    holder3 = new ViewHolder3();
                    holder3.tv_item3 = view.findViewById(R.id.tv_item3);
                    holder3.tv_addTime3 = view.findViewById(R.id.tv_addTime3);
                    holder3.tv_liulan = view.findViewById(R.id.tv_liulan);
                    holder3.image_item3 = view.findViewById(R.id.image_item3);
                    holder3.image2_item3 = view.findViewById(R.id.image2_item3);
                    holder3.image3_item3 = view.findViewById(R.id.image3_item3);
                    images.add(holder3.image_item3);
                    images.add(holder3.image2_item3);
                    images.add(holder3.image3_item3);
                    view.setTag(holder3);
                    break;

            }

        } else {
            // Because types are reported to the ListView, a recycled view passed in was built for
            // the same type, so the cast to that type's holder matches the tag.
            switch (type) {
                case TYPE_1:
                    holder1 = (ViewHolder1) view.getTag();
                    break;
                case TYPE_2:
                    holder2 = (ViewHolder2) view.getTag();
                    break;
                case TYPE_3:
                    holder3 = (ViewHolder3) view.getTag();
                    break;
            }
        }

        // This fill step runs for new and recycled rows alike. Every shown field is set here so
        // that nothing from a recycled row's previous item remains.
        switch (type) {
            case TYPE_1:
                holder1.tv_item1.setText(list.get(position).getTitle());
                holder1.tv_addTime1.setText(list.get(position).getAddTime());
                holder1.tv_liulan.setText("浏览:" + list.get(position).getClick());
                break;
            case TYPE_2:
                holder2.tv_item2.setText(list.get(position).getTitle());
                holder2.tv_addTime2.setText(list.get(position).getAddTime());
                holder2.tv_liulan.setText("浏览:" + list.get(position).getClick());
                // Glide loads the pic address into the single picture view. A later load into the
                // same view replaces any earlier request for it.
                Glide.with(context).load(list.get(position).getPic()).into(holder2.image_item2);
                break;

            case TYPE_3:
                holder3.tv_item3.setText(list.get(position).getTitle());
                holder3.tv_addTime3.setText(list.get(position).getAddTime());
                holder3.tv_liulan.setText("浏览:" + list.get(position).getClick());
                // load into this row's own image views, not those of the first inflated row
                ImageView[] rowImages = {holder3.image_item3, holder3.image2_item3, holder3.image3_item3};
                // Trace: with 2 images, the first loop loads images 0 and 1 and shows them, and
                // the second loop starts at min(2, 3) = 2 and empties and hides the third view.
                // With 5 images, only the first three are loaded and the second loop does not run.
                int size = list.get(position).getImgArray().size();
                for (int i=0;i<size && i<rowImages.length;i++){
                    Glide.with(context).load((String) list.get(position).getImgArray().get(i)).into(rowImages[i]);
                    // Views are made visible here; the views left over are emptied and hidden
                    // below, so a reused row shows nothing from the row it showed before.
                    rowImages[i].setVisibility(View.VISIBLE);
                }
                // A TYPE_3 item has at least one image, so at most two views are hidden here.
                for (int i = Math.min(size, rowImages.length); i < rowImages.length; i++) {
                    rowImages[i].setImageDrawable(null);
                    rowImages[i].setVisibility(View.GONE);
                }
                break;
        }

        // The listener reads list.get(position) when tapped, not when the row is built, so it acts
        // on whatever entry sits at that position at tap time.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // History is written only when both title and time are present. The item id fills
                // both the _id column and the nid column.
                if (list.get(position).getTitle() != null && list.get(position).getAddTime() != null) {
                    DBUtils dbUtils = new DBUtils(context);
                    ContentValues values = new ContentValues();
                    values.put("_id", list.get(position).getId());
                    values.put("title", list.get(position).getTitle());
                    values.put("nid", list.get(position).getId());
                    values.put("time", list.get(position).getAddTime());
                    dbUtils.insert("history", values);

                }
             // A non-empty link opens directly in WebActivity. Without one, the detail request
             // goes out only when the context is a NewsActivity, carrying whatever guid the app
             // currently holds.
             if (!TextUtils.isEmpty(list.get(position).getLinkUrl())){
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("nameLink", list.get(position).getLinkUrl());
                    context.startActivity(intent);
                } else {
                    if (context instanceof NewsActivity) {
                        queryNewsDetails("https://m.pipe-news.example/tools/newsInfo1.ashx?action=NewsInfoShow&type=" + steelType + "&nid=" + list.get(position).getId()
                                + "&guid=" + App.getInstance().getGuid(),list.get(position).getId());
                    }

                }
            }
        });
        return view;
    }

    public class ViewHolder1 {
        TextView tv_item1;
        TextView tv_addTime1;
        TextView tv_liulan;
    }

    public class ViewHolder2 {
        TextView tv_item2;
        ImageView image_item2;
        TextView tv_addTime2;
        TextView tv_liulan;
    }

    /**
     * Holds the three picture views in display order. getView loads images into them by index and
     * hides the ones it does not use.
     */
    public class ViewHolder3 {
        TextView tv_item3;
        ImageView image_item3;
        ImageView image2_item3;
        ImageView image3_item3;
        TextView tv_addTime3;
        TextView tv_liulan;
    }

    /**
     * Issues a GET through the app-wide request method with what code 1. For a reply marked
     * successful with status 1, it opens WebActivity with the request URL, the item id, a fixed
     * news type and title, and the steel type as text. Any other status shows the server's message
     * in a toast, and a failed request shows a network-failure toast. A reply not marked
     * successful produces nothing.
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
                        intent.putExtra("title", "行业资讯");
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
