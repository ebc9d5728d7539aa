package com.dortetra.steelpipe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.entity.NumberOfEmployeesModel;

import java.util.List;

/**
 * 员工人数列表：每行一个名称，行布局同询价弹窗里的其它选项。
 */
public class EmployessAdapter extends BaseAdapter {

    private Context context;
    private List<NumberOfEmployeesModel.MumberOfEmployeesBean> list;

    public EmployessAdapter(Context context, List<NumberOfEmployeesModel.MumberOfEmployeesBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_enquiry_time, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getCategoryName());
        return convertView;
    }
}
