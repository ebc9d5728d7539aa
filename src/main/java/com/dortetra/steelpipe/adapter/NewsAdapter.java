/*
 * Binds NewsInfo.NewslistBean items into item_news rows through CustomAdapter's create-holder and
 * bind-holder pair. The title, category, comment count and add time are written on each bind. A
 * picture loads through the activity's app.imageManager only when its URL is non-empty, and
 * otherwise the image view is removed from the layout. Tapping a row currently shows a toast
 * instead of navigating.
 */
package com.dortetra.steelpipe.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.net.model.NewsInfo;
import com.yanzhenjie.nohttp.Logger;

public class NewsAdapter extends CustomAdapter<NewsInfo.NewslistBean> implements AdapterView.OnItemClickListener {
    private BaseActivity activity;

    public NewsAdapter(BaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against parent with attachToRoot false, so the row takes layout params from the
        // parent without being attached to it here.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_news,parent,false));
    }

    @Override
    public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder holder = (ViewHolder) viewHolder;
        Logger.i("是否u成功啊啊啊啊adpateradapterzzzzz");
        NewsInfo.NewslistBean item = getItem(position);
        holder.titel.setText(item.getTitle());
        holder.classX.setText(item.getCategoryName());
        holder.commetn.setText(item.getCommentNumber());
        holder.date.setText(item.getAddTime());
        // TextUtils.isEmpty treats null and "" alike, so either one hides the picture. VISIBLE has
        // to be set again for the other case, because a reused holder may have been hidden by an
        // earlier item.
        if (!TextUtils.isEmpty(item.getPic())){
            holder.pic.setVisibility(View.VISIBLE);
            activity.app.imageManager.loadUrlImage2(item.getPic(),holder.pic);
        }else {
            holder.pic.setVisibility(View.GONE);
        }

        holder.wholerl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showToast("跳转webview界面");
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Looks up each child view once when the holder is created, so binding only sets values.
     */
    class ViewHolder extends CustomViewHolder{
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
}
