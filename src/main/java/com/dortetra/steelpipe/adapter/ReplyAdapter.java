/*
 * Shows a list of mypurchase records as rows inflated from item_purchase, copying each record's
 * status, title, times, system flag and expiration day into text views. Rows are recycled through
 * a holder kept in each view's tag, so inflation and view lookups happen only for new rows.
 */
package com.dortetra.steelpipe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.net.model.mypurchase;

import java.util.List;

public class ReplyAdapter extends BaseAdapter {

	private List<mypurchase> list;
	private Context context;

	public ReplyAdapter(Context _context, List<mypurchase> dataList) {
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
		// The row position serves as the item ID, so IDs change when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TaskView itemView = null;

		// The list passes null when no row can be reused; only then is the layout inflated and its
		// views looked up.
		if (view == null) {
			itemView = new TaskView();
			view = LayoutInflater.from(context).inflate(
					R.layout.item_purchase, null);
			itemView.tv_addtime = (TextView) view.findViewById(R.id.tv_addtime);
			itemView.tv_endtime = (TextView) view.findViewById(R.id.tv_endtime);
			itemView.tv_isplat = (TextView) view.findViewById(R.id.tv_isplat);
			itemView.tv_starttime = (TextView) view
					.findViewById(R.id.tv_starttime);
			itemView.tv_title = (TextView) view.findViewById(R.id.tv_title);
			itemView.tv_state = (TextView) view.findViewById(R.id.tv_state);
			itemView.tv_days = (TextView) view.findViewById(R.id.tv_days);
			itemView.btn_viewbaojia = (TextView) view
					.findViewById(R.id.btn_viewbaojia);

			view.setTag(itemView);
		} else {
			itemView = (TaskView) view.getTag();
		}

		// Every field is set on each bind, so a recycled row never keeps text from the record it
		// showed before. The getters' values go straight to setText.
		mypurchase sm = list.get(position);
		itemView.tv_state.setText(sm.getStatus());
		itemView.tv_title.setText(sm.getPurchaseTitle());
		itemView.tv_starttime.setText(sm.getBeginTime());

		itemView.tv_isplat.setText(sm.getIsSystem());
		itemView.tv_addtime.setText(sm.getAddTime());
		itemView.tv_endtime.setText(sm.getEndTime());
		itemView.tv_days.setText(sm.getExpirationDay());
		itemView.btn_viewbaojia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		return view;
	}

	private class TaskView {
		TextView tv_title;
		TextView tv_addtime;
		TextView tv_starttime;
		TextView tv_endtime;
		TextView tv_isplat;
		TextView tv_state;
		TextView tv_days;
		TextView btn_viewbaojia;
	}
}
