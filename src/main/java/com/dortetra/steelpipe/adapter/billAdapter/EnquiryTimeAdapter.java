/*
 * Gives NameListAdapter the getCategoryName value of each bill time-limit option; row creation and
 * reuse are inherited.
 */
package com.dortetra.steelpipe.adapter.billAdapter;

import android.content.Context;

import com.dortetra.steelpipe.adapter.NameListAdapter;
import com.dortetra.steelpipe.net.billmodel.EnquiryTimeModel;

import java.util.List;

/**
 * 票据期限列表：每行一个名称，行布局同询价弹窗里的其它选项。
 */
public class EnquiryTimeAdapter extends NameListAdapter<EnquiryTimeModel.TimeLimitBean> {

    public EnquiryTimeAdapter(Context context, List<EnquiryTimeModel.TimeLimitBean> list) {
        super(context, list);
    }

    @Override
    protected String nameOf(EnquiryTimeModel.TimeLimitBean item) {
        return item.getCategoryName();
    }
}
