/*
 * Compound calendar widget that inflates a layout containing previous and next arrows, a date
 * label and a CalendarCard, and delegates navigation, fling, day selection and date access to that
 * card. Arrow clicks call the card's before and after navigation. The card reports changes through
 * its listener, which rewrites the label as year 年 month 月 and records the card's height. Both
 * constructors run init, so the child views exist before any public method uses them.
 */
package com.dortetra.steelpipe.widget.calender;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.widget.calenderfordingzhi.CalendarGridViewAdapter;

import java.util.Calendar;

public class CalendarCardView extends RelativeLayout {

    private ImageView mLeftBtn;
    private ImageView mRightBtn;
    private TextView mDateTextView;
    private CalendarCard mCalendarCard;
    private boolean isAniming;

    /**
     * Refreshed from the card's current height on every calendar change.
     */
    private int mCalendarHeight;
    private boolean mIsExpand = true;
    private Context mContext;

    public static final long ANIM_DURATION = 300;
    public static final int TRANS_X = 20;

    public static final char DATE_SPLIT = '-';

    public CalendarCardView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public CalendarCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        initView();
        // Must follow initView, since the listeners attach to the views it looks up.
        initEvent();
    }

    private void initView() {
        // Inflates into this view itself, so the lookups below find the inflated children.
        inflate(mContext, R.layout.widget_common_calendar_view, this);
        mLeftBtn = (ImageView) findViewById(R.id.widget_common_calendar_view_left);
        mRightBtn = (ImageView) findViewById(R.id.widget_common_calendar_view_right);
        mDateTextView = (TextView) findViewById(R.id.widget_common_calendar_view_date);
        mCalendarCard = (CalendarCard) findViewById(R.id.widget_common_calendar_view_calendarcard);
    }

    private void initEvent() {
        mLeftBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mCalendarCard.toBeforeCalendar();
            }
        });
        mRightBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mCalendarCard.toAfterCalendar();
            }
        });

        mCalendarCard.setOnCalendarChangeListener(new CalendarCard.OnCalendarChangeListener() {

            @Override
            public void onCalendarChange(CalendarCard.YearAndMonth yearAndMonth) {
                // The month is zero-based, so 1 is added; e.g. month 0 shows as 1月.
                mDateTextView.setText(String.valueOf(yearAndMonth.year) + "年"
                        + String.valueOf(yearAndMonth.month + 1) + "月");
                // Sets the height to MATCH_PARENT without requesting layout; getHeight returns the
                // size from the last layout pass.
                mCalendarCard.getLayoutParams().height = LayoutParams.MATCH_PARENT;
                mCalendarHeight = mCalendarCard.getHeight();
            }

        });

    }

    /**
     * Passes the flag straight to the card, which decides how flings are handled.
     */
    public void setCanFling(boolean canFling) {
        mCalendarCard.setCanFling(canFling);
    }

    public void setOnDaySelectListener(CalendarGridViewAdapter.OnDaySelectListener onDaySelectListener) {
        mCalendarCard.setOnDaySelectListener(onDaySelectListener);
    }

    /**
     * Returns whatever the card reports as the selected date.
     */
    public Calendar getSelectedDate() {
        return mCalendarCard.getSelectedDate();
    }
    public void setCurrentDate(Calendar cal){
    	 mDateTextView.setText(String.valueOf(1) + '-'
                 + String.valueOf(3));
    	 mCalendarCard.setCurrentCalendar(cal);
    }
}
