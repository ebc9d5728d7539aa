/*
 * Shows the detail lines of a purchase request, one PurchaseDatailBean in each recycled
 * purchase_item row. Each field is written as a fixed Chinese label followed by its value, such as
 * "采购量：" for quantity or "规格：" for specification. Child views are found once per inflated row and
 * cached in its tag through TaskView, so reused rows are only rebound.
 */
package com.dortetra.steelpipe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.net.model.AskBuyBill;

import java.util.List;

public class PurchaseDetailAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so the adapter shows whatever the caller's list holds when it is next
     * asked for rows.
     */
    private List<AskBuyBill.PurchaseBean.PurchaseDatailBean> list;

    public PurchaseDetailAdapter(Context _context, List<AskBuyBill.PurchaseBean.PurchaseDatailBean> dataList) {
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
        // The position is returned as the id, so ids are only valid for the current list contents.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        TaskView itemView;
        // Inflation and lookups happen only for a fresh row, and a recycled row brings its holder
        // back through getTag.
        if (convertView == null) {
            itemView = new TaskView();
            convertView = LayoutInflater.from(context).inflate(R.layout.purchase_item, null);
            itemView.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
            itemView.tv_bz = (TextView) convertView.findViewById(R.id.tv_bz);
            itemView.tv_cz = (TextView) convertView.findViewById(R.id.tv_cz);
            itemView.tv_guige = (TextView) convertView.findViewById(R.id.tv_guige);
            itemView.tv_gy = (TextView) convertView.findViewById(R.id.tv_gy);
            itemView.tv_jhd = (TextView) convertView.findViewById(R.id.tv_jhd);
            itemView.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(itemView);
             itemView.tv_singleWeight=(TextView)convertView.findViewById(R.id.tv_singleWeight);
            convertView.setTag(itemView);
        } else {
            itemView = (TaskView) convertView.getTag();
        }
        AskBuyBill.PurchaseBean.PurchaseDatailBean sm = list.get(position);
        // Each value is appended to its label, so a quantity of 5 shows as "采购量：5".
        itemView.tv_amount.setText("采购量：" + sm.getQuantity());
        itemView.tv_gy.setText("生产工艺：" + sm.getTechnology());
        itemView.tv_name.setText("产品名称：" + sm.getGoodsName());
        itemView.tv_jhd.setText("交货地：" + sm.getDeliveryPlace());
        itemView.tv_guige.setText("规格：" + sm.getSpecification());
        itemView.tv_bz.setText("标准：" + sm.getStandard());
        itemView.tv_cz.setText("材质：" + sm.getMaterial());
        itemView.tv_singleWeight.setText("单个重量："+sm.getSingleWeight());
        return convertView;
    }

    private class TaskView {
        TextView tv_jhd, tv_guige, tv_cz, tv_gy, tv_amount, tv_name, tv_bz,tv_singleWeight;
    }
}
