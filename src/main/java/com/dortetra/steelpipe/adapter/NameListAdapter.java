/*
 * Base for single-name option lists. Subclasses supply only nameOf, and the base class inflates or
 * reuses an adapter_enquiry_time row and sets its text to that name. The list is kept by
 * reference.
 */
package com.dortetra.steelpipe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortetra.steelpipe.R;

import java.util.List;

/**
 * 选项列表：每行一个名称，行布局同询价弹窗里的其它选项。子类给出每项的名称。
 */
public abstract class NameListAdapter<T> extends BaseAdapter {

    private Context context;
    private List<T> list;

    public NameListAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    protected abstract String nameOf(T item);

    @Override
    public int getCount() {
        // A null list shows no rows; getItem and getView still expect a list.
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
        // The row layout's root must be a TextView, because the whole row is cast and used as the
        // label.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_enquiry_time, parent, false);
        }
        ((TextView) convertView).setText(nameOf(list.get(position)));
        return convertView;
    }
}
