/*
 * Shows an enterprise album as a horizontal strip of images. Each row reuses an item_image view
 * and loads a center-cropped image with Glide. The album list is kept by reference and must not be
 * null, because getCount reads its size.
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
import com.dortetra.steelpipe.entity.STradeMesAlbModel;

import java.util.List;

/**
 * 钢贸企业相册横向列表，图片地址为站点地址加 imgUrl（同点击放大时的地址）。
 */
public class HotalListBanAdapter extends BaseAdapter {

    private List<STradeMesAlbModel.AlbumListBean> list;
    private Context context;

    public HotalListBanAdapter(List<STradeMesAlbModel.AlbumListBean> list, Context context) {
        this.list = list;
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.qyzz_image);
        // The address is a fixed site prefix followed by the item's imgUrl, with no separator
        // added between them.
        Glide.with(context).load("http://m.steeltrade.example/" + list.get(position).getImgUrl()).centerCrop().into(image);
        return convertView;
    }
}
