/*
 * Shows acceptance bank options as a name list. NameListAdapter handles the rows, and this
 * subclass only supplies each row's text, taken from the item's category name.
 */
package com.dortetra.steelpipe.adapter.billAdapter;

import android.content.Context;

import com.dortetra.steelpipe.adapter.NameListAdapter;
import com.dortetra.steelpipe.net.billmodel.EnquiryTypeModel;

import java.util.List;

/**
 * 承兑银行类型列表：每行一个名称，行布局同询价弹窗里的其它选项。
 */
public class EnquiryTypeAdapter extends NameListAdapter<EnquiryTypeModel.AcceptanceBankBean> {

    public EnquiryTypeAdapter(Context context, List<EnquiryTypeModel.AcceptanceBankBean> list) {
        super(context, list);
    }

    @Override
    protected String nameOf(EnquiryTypeModel.AcceptanceBankBean item) {
        return item.getCategoryName();
    }
}
