/*
 * A month calendar built in code: a row of seven weekday labels over a seven-column GridView that
 * CalendarGridViewAdapter fills with CalendarItem objects. mMonth always holds the first day of
 * the shown month. setCurrentCalendar, the paging methods and horizontal flings move it. Every
 * move rebuilds the whole grid of complete Sunday-to-Saturday weeks through showMonth, then
 * reports the new year and month to the change listener. Day selection lives in the adapter and is
 * only passed through.
 */
package com.dortetra.steelpipe.widget.calenderfordingzhi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 月历：上面一行星期，下面7列的日期格子（CalendarGridViewAdapter）。一页一个月，
 * 可以翻到上/下个月，允许时左右滑动也能翻页，每次翻页通知OnCalendarChangeListener。
 */
public class CalendarCard extends LinearLayout {

    /**
     * Sunday first, matching the Sunday start of each week row in showMonth.
     */
    private static final String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};

    private GridView mGridView;
    private CalendarGridViewAdapter mAdapter;
    // 当前显示的月份（1号）
    private Calendar mMonth;
    /**
     * When false, flings are ignored, but toBeforeCalendar and toAfterCalendar still work.
     */
    private boolean mCanFling = true;
    private GestureDetector mGestureDetector;
    private OnCalendarChangeListener mOnCalendarChangeListener;

    public CalendarCard(Context context) {
        this(context, null);
    }

    public CalendarCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LinearLayout weekRow = new LinearLayout(context);
        for (String week : WEEKS) {
            TextView tv = new TextView(context);
            tv.setText(week);
            tv.setGravity(Gravity.CENTER);
            // Equal weights split the width into seven columns that line up with the grid.
            weekRow.addView(tv, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekRow, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Measuring with AT_MOST and Integer.MAX_VALUE >> 2, the largest size that fits in a
        // measure spec, lets the grid take the height of all its rows.
        mGridView = new GridView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // 展开全部行，不在格子里滚动
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
            }
        };
        mGridView.setNumColumns(7);
        mAdapter = new CalendarGridViewAdapter(context);
        mGridView.setAdapter(mAdapter);
        addView(mGridView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Mostly vertical flings are left alone, so only horizontal swipes page.
                if (!mCanFling || Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                // A left swipe gives negative velocity and shows the next month; a right swipe
                // shows the previous one.
                if (velocityX < 0) {
                    toAfterCalendar();
                } else {
                    toBeforeCalendar();
                }
                return true;
            }
        });

        // Shows the current month at construction, so mMonth is never null afterwards.
        setCurrentCalendar(Calendar.getInstance());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Sees every event before the children do, so swipes that start on a day cell still page.
        // Its return value is ignored, and the children still receive every event.
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 显示cal所在的月份
     */
    public void setCurrentCalendar(Calendar cal) {
        // Cloned so that later paging does not change the caller's Calendar.
        mMonth = (Calendar) cal.clone();
        // showMonth assumes mMonth is the 1st when it finds the first week row.
        mMonth.set(Calendar.DAY_OF_MONTH, 1);
        showMonth();
    }

    public void toBeforeCalendar() {
        // Changes mMonth in place; Calendar rolls the year, e.g. January minus one gives December
        // of the year before.
        mMonth.add(Calendar.MONTH, -1);
        showMonth();
    }

    public void toAfterCalendar() {
        mMonth.add(Calendar.MONTH, 1);
        showMonth();
    }

    public void setCanFling(boolean canFling) {
        mCanFling = canFling;
    }

    public Calendar getSelectedDate() {
        // Delegates to the adapter; this class keeps no selection of its own.
        return mAdapter.getSelecterDate();
    }

    public void setOnDaySelectListener(CalendarGridViewAdapter.OnDaySelectListener onDaySelectListener) {
        mAdapter.setOnDaySelectListener(onDaySelectListener);
    }

    /**
     * 设置后立即回调一次当前月份
     */
    public void setOnCalendarChangeListener(OnCalendarChangeListener listener) {
        mOnCalendarChangeListener = listener;
        // Fires immediately with the shown month, and again after every showMonth.
        notifyCalendarChange();
    }

    // 按整周排列：前面补上月的日子，后面补下月的日子
    private void showMonth() {
        Calendar today = Calendar.getInstance();
        Calendar day = (Calendar) mMonth.clone();
        // SUNDAY is 1, so if the 1st is a Wednesday (4) this steps back 3 days to the Sunday
        // before.
        day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
        Calendar end = (Calendar) mMonth.clone();
        end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Moves forward to Saturday (7): a month ending on a Thursday (5) gets 2 more days. A grid
        // thus holds 28 to 42 days, always in whole weeks.
        end.add(Calendar.DAY_OF_MONTH, Calendar.SATURDAY - end.get(Calendar.DAY_OF_WEEK));

        List<CalendarItem> items = new ArrayList<>();
        // day and end both carry mMonth's time of day, so the inclusive !after test stops right
        // after end.
        while (!day.after(end)) {
            CalendarItem item = new CalendarItem();
            item.calendar = (Calendar) day.clone();
            // Months apart, counting years: in a January view, a leading December day gives -12 +
            // 11 - 0 = -1, which marks it MONTH_PRE.
            int diff = (day.get(Calendar.YEAR) - mMonth.get(Calendar.YEAR)) * 12
                    + day.get(Calendar.MONTH) - mMonth.get(Calendar.MONTH);
            item.monthPos = diff < 0 ? CalendarItem.MONTH_PRE
                    : diff > 0 ? CalendarItem.MONTH_NEXT : CalendarItem.MONTH_CURRENT;
            item.isToday = CalendarGridViewAdapter.isSameDay(day, today);
            items.add(item);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Replaces the adapter's whole list each time; nothing is reused between months.
        mAdapter.setDatas(items);
        mAdapter.notifyDataSetChanged();
        notifyCalendarChange();
    }

    private void notifyCalendarChange() {
        if (mOnCalendarChangeListener != null) {
            // A new YearAndMonth is built for each call, so a listener may keep it.
            mOnCalendarChangeListener.onCalendarChange(
                    new YearAndMonth(mMonth.get(Calendar.YEAR), mMonth.get(Calendar.MONTH)));
        }
    }

    public interface OnCalendarChangeListener {
        void onCalendarChange(YearAndMonth yearAndMonth);
    }

    /**
     * 年和月，month从0开始
     */
    public static class YearAndMonth {
        public int year;
        public int month;

        public YearAndMonth(int year, int month) {
            this.year = year;
            this.month = month;
        }
    }
}
