/*
 * Binds a list of AskBuyBill.PurchaseBean.PurchaseReceiveReply records to rows inflated from
 * item_receive_reply, showing each record's real name, company and add time in three text views.
 * Rows are recycled through the view-holder pattern: a layout is inflated only when the list
 * passes no old view, and after that the holder stored in the row's tag is reused.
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

public class PurchaseReceiveReplyAdapter extends BaseAdapter {

	private List<AskBuyBill.PurchaseBean.PurchaseReceiveReply> list;
	private Context context;

	public PurchaseReceiveReplyAdapter(Context _context,
			List<AskBuyBill.PurchaseBean.PurchaseReceiveReply> dataList) {
		this.context = _context;
		this.list = dataList;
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
					R.layout.item_receive_reply, null);
			itemView.tv_bjr = (TextView) view.findViewById(R.id.tv_bjr);
			itemView.tv_bjgs = (TextView) view.findViewById(R.id.tv_bjgs);
			itemView.tv_bjsj = (TextView) view.findViewById(R.id.tv_bjsj);
			view.setTag(itemView);
		} else {
			itemView = (TaskView) view.getTag();
		}

		AskBuyBill.PurchaseBean.PurchaseReceiveReply sm = list.get(position);

		// Prefixing each value with an empty string makes a null field show as the text "null"
		// instead of failing. A null record skips binding, so a recycled row keeps showing its
		// previous values.
		if (sm != null) {
			itemView.tv_bjr.setText("" + sm.getRealName());
			itemView.tv_bjgs.setText("" + sm.getCompany());
			itemView.tv_bjsj.setText("" + sm.getAddTime());

		}
		return view;
	}

	private class TaskView {
		TextView tv_bjr;
		TextView tv_bjgs;
		TextView tv_bjsj;

	}
}
