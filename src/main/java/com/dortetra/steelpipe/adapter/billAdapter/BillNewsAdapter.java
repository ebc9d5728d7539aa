/*
 * News list built on CustomAdapter. Each row shows the title, the add time and an optional
 * picture, and a tap opens WebBillActivity with the item's title, id and link.
 */
package com.dortetra.steelpipe.adapter.billAdapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.WebBillActivity;
import com.dortetra.steelpipe.adapter.CustomAdapter;
import com.dortetra.steelpipe.net.billmodel.BillNewsModel;

/**
 * 票据新闻列表，点击一行打开 WebBillActivity 看详情和评论。
 */
public class BillNewsAdapter extends CustomAdapter<BillNewsModel.NewslistBean> {

    private Context context;

    public BillNewsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated only for rows that aren't recycled; CustomAdapter keeps the holder in the row's
        // tag for later binds.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_news, parent, false));
    }

    @Override
    public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // getItem returns the typed item from CustomAdapter's list; final lets the click listener
        // below capture it.
        final BillNewsModel.NewslistBean item = getItem(position);
        holder.titel.setText(item.getTitle());
        holder.date.setText(item.getAddTime());
        // Visibility is set in both branches, so a recycled row that showed a picture hides it
        // when this item has none.
        if (!TextUtils.isEmpty(item.getPic())) {
            holder.pic.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.getPic()).centerCrop().into(holder.pic);
        } else {
            holder.pic.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind, so a recycled row always opens the item now
        // bound to it rather than an earlier one.
        holder.wholerl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebBillActivity.class);
                intent.putExtra("title", item.getTitle());
                intent.putExtra("nameid", item.getId());
                intent.putExtra("urlLink", item.getLinkUrl());
                // context is whatever was passed to the constructor; starting the activity relies
                // on it.
                context.startActivity(intent);
            }
        });
    }

    /**
     * Looks up the row's views once, when the row is created.
     */
    class ViewHolder extends CustomViewHolder {
        private ImageView pic;
        private TextView titel;
        private TextView date;
        private LinearLayout wholerl;

        public ViewHolder(View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.news_item_image);
            titel = (TextView) itemView.findViewById(R.id.news_item_title);
            date = (TextView) itemView.findViewById(R.id.news_item_date);
            wholerl = (LinearLayout) itemView.findViewById(R.id.wholerl);
        }
    }
}
