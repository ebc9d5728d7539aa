/*
 * Binds each myPurchaseReply quote to a recycled item_my_purchase_reply row, showing its standard,
 * material, specification, price, delivery place, goods name, process, quantity, freight, single
 * weight and pass status. Child views are cached in the row's tag on first inflation, so reused
 * rows are only rebound. The pass-status cell is highlighted only when its text is exactly "已中标"
 * (bid won).
 */
package com.dortetra.steelpipe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.net.model.myPurchaseReply;

import java.util.List;

public class MyPurchaseReplyAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so the caller's later changes to the list appear after the adapter is
     * notified.
     */
    private List<myPurchaseReply> list;

    public MyPurchaseReplyAdapter(Context _context, List<myPurchaseReply> dataList) {
        this.context = _context;
        this.list = dataList;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position serves as the id, so ids are not stable across data changes.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        TaskView itemView;
        // Inflates and looks up children only for a fresh row, and recycled rows reuse the holder
        // saved in their tag.
        if (convertView == null) {
            itemView = new TaskView();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_purchase_reply, null);
            itemView.tv_bz=(TextView)convertView.findViewById(R.id.tv_bz);
            itemView.tv_cz=(TextView)convertView.findViewById(R.id.tv_cz);
            itemView.tv_gg=(TextView)convertView.findViewById(R.id.tv_gg);
            itemView.tv_jg=(TextView)convertView.findViewById(R.id.tv_jg);
            itemView.tv_jhd=(TextView)convertView.findViewById(R.id.tv_jhd);
            itemView.tv_pm=(TextView)convertView.findViewById(R.id.tv_pm);
            itemView.tv_scgy=(TextView)convertView.findViewById(R.id.tv_scgy);
            itemView.tv_sl=(TextView)convertView.findViewById(R.id.tv_sl);
            itemView.tv_yf=(TextView)convertView.findViewById(R.id.tv_yf);
            itemView.tv_has_zhongbiao=(TextView)convertView.findViewById(R.id.tv_has_zhongbiao);
            itemView.tv_singleWeight=(TextView)convertView.findViewById(R.id.tv_singleWeight);
            convertView.setTag(itemView);

        } else {
            itemView = (TaskView) convertView.getTag();
        }
        myPurchaseReply sm = list.get(position);
        itemView.tv_bz.setText(sm.getStandard());
        itemView.tv_cz.setText(sm.getMaterial());
        itemView.tv_gg.setText(sm.getSpecification());
        itemView.tv_jg.setText(sm.getPrice());
        itemView.tv_jhd.setText(sm.getDeliveryPlace());
        itemView.tv_pm.setText(sm.getGoodsName());
        itemView.tv_scgy.setText(sm.getTechnology());
        itemView.tv_sl.setText(sm.getQuantity());
        itemView.tv_yf.setText(sm.getFreight());
        itemView.tv_singleWeight.setText(sm.getSingleWeight());
        itemView.tv_has_zhongbiao.setText(sm.getIsPass());
        // Null is checked first because getIsPass is compared with equals. An exact "已中标" gives
        // white text on holo_red_light, and anything else, including null, gives black on alto.
        // The else branch has to reset both colours, or a recycled row would keep the red
        // highlight of its previous item.
        if (sm.getIsPass()!=null&&sm.getIsPass().equals("已中标")){
            itemView.tv_has_zhongbiao.setTextColor(Color.WHITE);
            itemView.tv_has_zhongbiao.setBackground(this.context.getResources().getDrawable(R.color.holo_red_light));
        }else {
            itemView.tv_has_zhongbiao.setTextColor(Color.BLACK);
            itemView.tv_has_zhongbiao.setBackground(this.context.getResources().getDrawable(R.color.alto));

        }
        return convertView;
    }

    private class TaskView {
        TextView tv_jhd, tv_yf, tv_has_zhongbiao, tv_sl, tv_bz, tv_gg, tv_cz, tv_jg, tv_scgy, tv_pm,tv_singleWeight;

    }
}
