/*
 * Feeds equipment entries to a ListView, one row per entry, showing its features, model, brand,
 * source and name. Rows are recycled: a new row keeps its five text views in a holder attached as
 * the view tag, and later calls take them from the tag instead of searching the layout again.
 */
package com.dortetra.steelpipe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.net.model.EquipmentListModel;

import java.util.List;

public class ComHomeListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Keeps the caller's list reference as given. getCount and getView read it on every call, so
     * the row count follows its current size.
     */
    private List<EquipmentListModel.EquipmentListBean> list;

    public ComHomeListAdapter(Context context, List<EquipmentListModel.EquipmentListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it does not stay with an entry when entries are inserted
        // or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        TaskView itemView;
        // A null view means there is no recycled row, so the layout is inflated and its views are
        // looked up once. Otherwise the holder stored in the tag is reused.
        if (view == null) {
            itemView = new TaskView();
            view = LayoutInflater.from(context).inflate(R.layout.item_comhome_list, null);
            itemView.tv_equipmentFeatures = (TextView) view.findViewById(R.id.tv_equipmentFeatures);
            itemView.tv_equipmentModel = (TextView) view.findViewById(R.id.tv_equipmentModel);
            itemView.tv_brand = (TextView) view.findViewById(R.id.tv_brand);
            itemView.tv_equipmentSource = (TextView) view.findViewById(R.id.tv_equipmentSource);
            itemView.tv_equipmentName = (TextView) view.findViewById(R.id.tv_equipmentName);

            view.setTag(itemView);
        } else {
            itemView = (TaskView) view.getTag();
        }
        EquipmentListModel.EquipmentListBean equipmentListBean= list.get(i);
        // A null entry returns the row without setting any text on it.
        if (equipmentListBean == null) {
            return view;
        }
        itemView.tv_equipmentFeatures.setText(equipmentListBean.getEquipmentFeatures());
        itemView.tv_equipmentModel.setText(equipmentListBean.getEquipmentModel());
        itemView.tv_brand.setText(equipmentListBean.getBrand());
        itemView.tv_equipmentSource.setText(equipmentListBean.getEquipmentSource());
        itemView.tv_equipmentName.setText(equipmentListBean.getEquipmentName());



        return view;
    }


    private class TaskView {
        TextView tv_equipmentFeatures;
        TextView tv_equipmentModel;
        TextView tv_brand;
        TextView tv_equipmentSource;
        TextView tv_equipmentName;

    }
}
