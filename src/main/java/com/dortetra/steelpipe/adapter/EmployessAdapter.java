/*
 * Gives NameListAdapter the getCategoryName value of each employee-count option; everything else
 * is inherited.
 */
package com.dortetra.steelpipe.adapter;

import android.content.Context;

import com.dortetra.steelpipe.entity.NumberOfEmployeesModel;

import java.util.List;

/**
 * 员工人数列表：每行一个名称，行布局同询价弹窗里的其它选项。
 */
public class EmployessAdapter extends NameListAdapter<NumberOfEmployeesModel.MumberOfEmployeesBean> {

    public EmployessAdapter(Context context, List<NumberOfEmployeesModel.MumberOfEmployeesBean> list) {
        super(context, list);
    }

    @Override
    protected String nameOf(NumberOfEmployeesModel.MumberOfEmployeesBean item) {
        return item.getCategoryName();
    }
}
