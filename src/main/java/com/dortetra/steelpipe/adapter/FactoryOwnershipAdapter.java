/*
 * Gives NameListAdapter the getCategoryName value of each factory-ownership option; all row
 * handling is inherited.
 */
package com.dortetra.steelpipe.adapter;

import android.content.Context;

import com.dortetra.steelpipe.entity.FactoryOwnershipModel;

import java.util.List;

/**
 * 厂房归属列表：每行一个名称，行布局同询价弹窗里的其它选项。
 */
public class FactoryOwnershipAdapter extends NameListAdapter<FactoryOwnershipModel.FactoryOwnershipBean> {

    public FactoryOwnershipAdapter(Context context, List<FactoryOwnershipModel.FactoryOwnershipBean> list) {
        super(context, list);
    }

    @Override
    protected String nameOf(FactoryOwnershipModel.FactoryOwnershipBean item) {
        return item.getCategoryName();
    }
}
