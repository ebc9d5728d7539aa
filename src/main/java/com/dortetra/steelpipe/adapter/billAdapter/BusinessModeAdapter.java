/*
 * Gives NameListAdapter the getCategoryName value of each trading-mode option; row creation and
 * reuse are inherited.
 */
package com.dortetra.steelpipe.adapter.billAdapter;

import android.content.Context;

import com.dortetra.steelpipe.adapter.NameListAdapter;
import com.dortetra.steelpipe.net.billmodel.DisBusinessModel;

import java.util.List;

/**
 * 交易方式列表：每行一个名称，行布局同询价弹窗里的其它选项。
 */
public class BusinessModeAdapter extends NameListAdapter<DisBusinessModel.TradingModeBean> {

    public BusinessModeAdapter(Context context, List<DisBusinessModel.TradingModeBean> list) {
        super(context, list);
    }

    @Override
    protected String nameOf(DisBusinessModel.TradingModeBean item) {
        return item.getCategoryName();
    }
}
