package com.dortetra.steelpipe.adapter.billAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.net.billmodel.DisBusinessModel;

import java.util.List;

/**
 * 交易方式列表：每行一个名称，行布局同询价弹窗里的其它选项。
 */
public class BusinessModeAdapter extends BaseAdapter {

    private Context context;
    private List<DisBusinessModel.TradingModeBean> list;

    public BusinessModeAdapter(Context context, List<DisBusinessModel.TradingModeBean> list) {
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
