/*
 * Fills rows of item_purchase_reply with the text fields of each purchaseReply quote and lets the
 * user award a quote. getView recycles rows through a holder kept in the view's tag and copies the
 * quote's fields into the holder's views. It then wires two click handlers that call back into the
 * hosting ReplyActivity. The isPass field decides, for each row, whether the award button or the
 * already-awarded label is shown.
 */
package com.dortetra.steelpipe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.shop.ReplyActivity;
import com.dortetra.steelpipe.net.model.purchaseReply;

import java.util.List;

public class PurchaseReplyAdapter extends BaseAdapter {

	private List<purchaseReply> list;
	private Context context;
	private String steelType;

	public PurchaseReplyAdapter(Context _context, List<purchaseReply> dataList) {
		this.context = _context;
		this.list = dataList;
	}

	public void setSteelType(String sType){
		this.steelType=sType;
	}

	@Override
	public int getCount() {
		return list.size();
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
	public View getView(int position, View view, ViewGroup parent) {
		TaskView itemView = null;

		if (view == null) {
			itemView = new TaskView();
			view = LayoutInflater.from(context).inflate(
					R.layout.item_purchase_reply, null);
			itemView.tv_bjgs = (TextView) view.findViewById(R.id.tv_bjgs);
			itemView.tv_bjr = (TextView) view.findViewById(R.id.tv_bjr);
			itemView.tv_bz = (TextView) view.findViewById(R.id.tv_bz);
			itemView.tv_cz = (TextView) view.findViewById(R.id.tv_cz);
			itemView.tv_gg = (TextView) view.findViewById(R.id.tv_gg);
			itemView.tv_jg = (TextView) view.findViewById(R.id.tv_jg);
			itemView.tv_jhd = (TextView) view.findViewById(R.id.tv_jhd);
			itemView.tv_pm = (TextView) view.findViewById(R.id.tv_pm);
			itemView.tv_scgy = (TextView) view.findViewById(R.id.tv_scgy);
			itemView.tv_sl = (TextView) view.findViewById(R.id.tv_sl);
			itemView.tv_yf = (TextView) view.findViewById(R.id.tv_yf);
			itemView.btnZhongBiao = (Button) view.findViewById(R.id.btnZhongBiao);
			itemView.tv_has_zhongbiao=(TextView) view.findViewById(R.id.tv_has_zhongbiao);
			itemView.tv_singleWeight =(TextView) view.findViewById(R.id.tv_singleWeight);
			view.setTag(itemView);
		} else {
			itemView = (TaskView) view.getTag();
		}

		// The record is final so the anonymous listeners below can capture it. Listeners are
		// reassigned on every bind, so a recycled row always acts on the record it currently
		// shows.
		final purchaseReply sm = list.get(position);
		itemView.tv_bjgs.setText(sm.getCompany());
		itemView.tv_bjr.setText(sm.getRealName());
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
		// Both handlers cast context to ReplyActivity, so the adapter must be created with that
		// activity as its context, or a click throws ClassCastException. The button first calls
		// postZhongBiao with the whole record and then calls IsRead with its hidPurchasePriceID.
		itemView.btnZhongBiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ReplyActivity) context).postZhongBiao(sm);
				((ReplyActivity)context).IsRead(sm.getHidPurchasePriceID());
			}
		});
		// Tapping the awarded label only calls IsRead with the same ID; it does not post again.
		itemView.tv_has_zhongbiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((ReplyActivity)context).IsRead(sm.getHidPurchasePriceID());
			}
		});
		// Only the exact string "1" counts as passed; null or any other value shows the button.
		// Both branches set both views because a recycled row keeps whatever visibility the
		// previous record left.
		if(sm.getIsPass()!=null&&sm.getIsPass().equals("1")){
			itemView.tv_has_zhongbiao.setVisibility(View.VISIBLE);
			itemView.btnZhongBiao.setVisibility(View.GONE);
		}
		else{
			itemView.tv_has_zhongbiao.setVisibility(View.GONE);
			itemView.btnZhongBiao.setVisibility(View.VISIBLE);
		}
		return view;
	}

	private class TaskView {
		TextView tv_bjgs;
		TextView tv_bjr;
		TextView tv_bz;
		TextView tv_cz;
		TextView tv_gg;
		TextView tv_jg;
		TextView tv_jhd;
		TextView tv_pm;
		TextView tv_scgy;
		TextView tv_sl;
		TextView tv_yf;
		TextView tv_singleWeight;
		Button   btnZhongBiao;
		TextView tv_has_zhongbiao;
	}
}
