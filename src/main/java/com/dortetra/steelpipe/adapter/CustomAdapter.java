/*
 * Base for list adapters that keep their own backing list and leave row creation and binding to
 * subclasses. getView creates a holder only when the ListView offers no recycled row and keeps it
 * in the row's tag; otherwise it takes the holder back from the tag. It then always binds, so
 * onBindViewHolder must reset every view it changes. addData and setData don't notify the list
 * view, so callers must call notifyDataSetChanged themselves; clearData does notify.
 */
package com.dortetra.steelpipe.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表通用 adapter：每行的 ViewHolder 只建一次（放在 tag 里），之后只绑定数据。
 */
public abstract class CustomAdapter<T> extends BaseAdapter {

    private List<T> datas = new ArrayList<>();

    /**
     * A null list is ignored, so setData(null) simply empties the adapter.
     */
    public void addData(List<T> data) {
        if (data != null) {
            datas.addAll(data);
        }
    }

    public void setData(List<T> data) {
        datas.clear();
        addData(data);
    }

    // 清空后立刻刷新，旧行不再显示
    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, not a copy; changes to it appear after the next notify.
     */
    public List<T> getData() {
        return datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomViewHolder holder;
        if (convertView == null) {
            holder = onCreateViewHolder(parent, getItemViewType(position));
            convertView = holder.itemView;
            convertView.setTag(holder);
        } else {
            holder = (CustomViewHolder) convertView.getTag();
        }
        onBindViewHolder(holder, position);
        return convertView;
    }

    public abstract CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(CustomViewHolder holder, int position);

    public static class CustomViewHolder {
        public final View itemView;

        public CustomViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
