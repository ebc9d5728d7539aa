/*
 * Shows one image per URL in a horizontal list. Each row reuses an item_image view and loads its
 * URL with Glide, center-cropped. The list is kept by reference, so the caller's later changes
 * appear after a refresh; it must not be null, because getCount reads its size.
 */
package com.dortetra.steelpipe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dortetra.steelpipe.R;

import java.util.ArrayList;

/**
 * 企业相册横向列表，urls 为完整图片地址。
 */
public class HorizontalListViewAdapter extends BaseAdapter {

    private ArrayList<String> urls;
    private Context context;

    public HorizontalListViewAdapter(ArrayList<String> urls, Context context) {
        this.urls = urls;
        this.context = context;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and then reused; the image is requested again on every bind, so a
        // recycled row switches to the URL at its new position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.qyzz_image);
        Glide.with(context).load(urls.get(position)).centerCrop().into(image);
        return convertView;
    }
}
