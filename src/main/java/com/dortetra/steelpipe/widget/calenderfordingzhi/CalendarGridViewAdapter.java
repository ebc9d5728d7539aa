/*
 * Builds one grid cell per CalendarItem and draws it in one of four states: today, selectable,
 * selected or not selectable. isafterweekDay decides which cells can be chosen. A tap on one goes
 * to checkItem, which stores the date in mSelectedCal, redraws every cell with
 * notifyDataSetChanged and then tells the listener. setDatas swaps the list reference without
 * refreshing the grid, so callers must trigger a redraw themselves.
 */
package com.dortetra.steelpipe.widget.calenderfordingzhi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.ui.customlayout.SquareLayout;
import com.dortetra.steelpipe.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;


public class CalendarGridViewAdapter extends BaseAdapter {


    private Context mContext;
    private LayoutInflater mInflater;
    private List<CalendarItem> mDatas = new ArrayList<>();

    private OnDaySelectListener mOnDaySelectListener;

    public CalendarGridViewAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }


    @Override
    public CalendarItem getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view carries its GridViewHolder as its tag, so the findViewById lookups run
        // only when a cell is first inflated.
        GridViewHolder holder = null;
        if (convertView == null) {
            holder = new GridViewHolder();
            convertView = mInflater.inflate(R.layout.widget_dingzhi_calendar_gridview_item, parent, false);
            holder.tvDay = (TextView) convertView.findViewById(R.id.widget_common_calendar_gridview_item_date);
            holder.item_container = (SquareLayout) convertView.findViewById(R.id.item_container);
            holder.statusTV = (TextView) convertView.findViewById(R.id.status);

            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }

        final CalendarItem calendarItem = getItem(position);
        holder.tvDay.setText(String.valueOf(calendarItem.calendar.get(Calendar.DAY_OF_MONTH)));
        // Each branch sets the day number's visibility explicitly because a recycled view keeps
        // the previous cell's state, for example the hidden number left by a view that last showed
        // today.
        if (isafterweekDay(calendarItem.calendar)) {
            // Today shows a status label in place of its number and is never drawn as selected,
            // even when mSelectedCal falls on today.
            if (calendarItem.isToday) {
                holder.item_container.setBackground(mContext.getResources().getDrawable(R.drawable.cycle_full_g));
                holder.statusTV.setText("今天");
                holder.statusTV.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.tvDay.setVisibility(View.GONE);
            } else {
                holder.statusTV.setText("可选");
                holder.tvDay.setVisibility(View.VISIBLE);

                // A null mSelectedCal matches no cell, so nothing is highlighted before the first
                // selection.
                if (isSameDay(mSelectedCal, calendarItem.calendar)) {
                    holder.item_container.setBackground(mContext.getResources().getDrawable(R.drawable.cycle_full_dg));
                    holder.statusTV.setTextColor(mContext.getResources().getColor(R.color.white));
                    holder.tvDay.setTextColor(mContext.getResources().getColor(R.color.white));
                } else {
                    holder.item_container.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    holder.statusTV.setTextColor(mContext.getResources().getColor(R.color.gray));
                    holder.tvDay.setTextColor(mContext.getResources().getColor(R.color.black));
                }
            }
        }  else {
            holder.item_container.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.statusTV.setText("不可选");
            holder.statusTV.setTextColor(mContext.getResources().getColor(R.color.gray));

            holder.tvDay.setVisibility(View.VISIBLE);
            holder.tvDay.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        // Only days of the displayed month are enabled; leading and trailing days from
        // neighbouring months stay visible but disabled.
        if (calendarItem.monthPos == CalendarItem.MONTH_CURRENT) {
            holder.item_container.setEnabled(true);
        } else {
            holder.item_container.setEnabled(false);
        }

        // A fresh listener is bound on every call, so a recycled view always acts on the item it
        // currently shows.
        holder.item_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkItem(calendarItem.calendar);
            }
        });

        return convertView;
    }

    private void checkItem(Calendar cal) {
        // Dates outside the window are ignored, so both taps and setSelectedDate with such a date
        // keep the old selection and fire no callback.
        if (!isafterweekDay(cal)) {
            return;
        }
        // The caller's Calendar object is stored by reference.
        mSelectedCal = cal;
        notifyDataSetChanged();
        // Without a listener the selection and redraw still happen.
        if (mOnDaySelectListener != null) {
            mOnDaySelectListener.onDaySelectListener(mSelectedCal);
        }

    }

    public void setOnDaySelectListener(OnDaySelectListener onDaySelectListener) {
        mOnDaySelectListener = onDaySelectListener;
    }

    public List<CalendarItem> getDatas() {
        return mDatas;
    }

    public void setDatas(List<CalendarItem> datas) {
        mDatas = datas;
    }

    private Calendar mSelectedCal;


    public void setSelectedDate(Calendar cal) {
        // Programmatic selection passes through the same check and callback as a tap.
        checkItem(cal);
    }

    public Calendar getSelecterDate() {
        return mSelectedCal;
    }

    public interface OnDaySelectListener {

        void onDaySelectListener(Calendar calendar);
    }

    public static class GridViewHolder {
        public TextView tvDay;
        public SquareLayout item_container;
        public TextView statusTV;
    }

    public static boolean isSameDay(Calendar fromCalendar, Calendar toCalendar) {
        // A null on either side counts as different, which lets getView compare against an unset
        // selection.
        if (fromCalendar == null || toCalendar == null) {
            return false;
        }
        // Only year, month and day are compared, so the time of day in either Calendar is ignored.
        return (fromCalendar.get(Calendar.YEAR) == toCalendar.get(Calendar.YEAR) &&
                fromCalendar.get(Calendar.MONTH) == toCalendar.get(Calendar.MONTH) &&
                fromCalendar.get(Calendar.DAY_OF_MONTH) == toCalendar.get(Calendar.DAY_OF_MONTH));
    }

    public static boolean isBiggerDay(Calendar curCalendar) {
        // Unlike isafterweekDay, this compares full timestamps against the current moment, so an
        // earlier hour of today is not bigger but a later hour of today is.
        long curTime = curCalendar.getTimeInMillis();
        long today = System.currentTimeMillis();
        return curTime > today;
    }

    // Compares whole dates: selectable from today up to seven days later.
    public static boolean isafterweekDay(Calendar curCalendar) {
        long curTime = curCalendar.getTimeInMillis();
        Calendar calendar = Calendar.getInstance();
        // Truncating the current time to local midnight makes every time earlier today still count
        // as today.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long today = calendar.getTimeInMillis();
        // Adding 8 days gives an exclusive upper bound: with today the 10th, the bound is the 18th
        // at 00:00, so the 10th through the 17th pass and the 18th fails. Calendar.add rolls the
        // bound over month ends.
        calendar.add(Calendar.DAY_OF_MONTH, 8);
        return curTime < calendar.getTimeInMillis() && curTime >= today;
    }
}
