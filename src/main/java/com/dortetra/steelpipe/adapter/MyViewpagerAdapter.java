/*
 * Ad carousel pages: each page is a new center-cropped ImageView filled by Glide from that ad's
 * imgUrl. The pager adds the view in instantiateItem and removes it in destroyItem.
 */
package com.dortetra.steelpipe.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dortetra.steelpipe.net.model.ADInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播广告图 adapter，每页一张图。
 */
public class MyViewpagerAdapter extends PagerAdapter {

    private Context context;
    private List<ADInfo> imgs = new ArrayList<>();

    public MyViewpagerAdapter(Context context) {
        this.context = context;
    }

    public void setImgs(List<ADInfo> imgs) {
        // null becomes an empty list, so getCount never sees null; notifying makes the pager
        // rebuild its pages for the new list.
        this.imgs = imgs == null ? new ArrayList<ADInfo>() : imgs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imgs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object for each page is its ImageView itself, as returned by instantiateItem, so
        // a page matches only its own view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(imgs.get(position).getImgUrl()).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
