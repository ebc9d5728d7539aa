/*
 * Gives NameListAdapter the getCategoryName value of each lower-level category nested under a shop
 * category; all row handling happens in the base class.
 */
package com.dortetra.steelpipe.adapter;

import android.content.Context;

import com.dortetra.steelpipe.entity.AuditShopTypeModel;

import java.util.List;

/**
 * 店铺类型列表（二级）：每行一个名称，行布局同询价弹窗里的其它选项。
 */
public class AuditShopTypeTwoAdapter extends NameListAdapter<AuditShopTypeModel.ShopCategoryBean.LowerCategoryBean> {

    public AuditShopTypeTwoAdapter(Context context, List<AuditShopTypeModel.ShopCategoryBean.LowerCategoryBean> list) {
        super(context, list);
    }

    @Override
    protected String nameOf(AuditShopTypeModel.ShopCategoryBean.LowerCategoryBean item) {
        return item.getCategoryName();
    }
}
