/*
 * A calendar header and month grid in one RelativeLayout: it inflates the layout, finds the left
 * and right arrows, the date label and the CalendarCard, then wires the arrows to step the card to
 * the previous or next calendar. When the card reports a month change, the label is rewritten as
 * year and month and the card's height is refreshed. The public methods only forward fling,
 * day-selection listener and date calls to the inner CalendarCard, so the two views must be set up
 * together by init before any of them is used.
 */
package com.dortetra.steelpipe.widget.calenderfordingzhi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortetra.steelpipe.R;

import java.util.Calendar;



public class CalendarCardView extends RelativeLayout {

    public static final int TRANS_X = 20;
    public static final long ANIM_DURATION = 300;
    public static final char DATE_SPLIT = '-';

    private Context mContext;

    private boolean isAniming;

    private ImageView mLeftBtn;
    private ImageView mRightBtn;
    private TextView mDateTextView;

    private CalendarCard mCalendarCard;

    private boolean mIsExpand = true;

    private int mCalendarHeight;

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
        // initView must run first, because initEvent calls methods on the four fields it fills and
        // would fail on null views otherwise.
        initView();
        initEvent();
    }


    private void initView() {
        // Passing this as the root attaches the inflated children directly to this layout, so the
        // findViewById calls below search them.
        View.inflate(mContext, R.layout.widget_dingzhi_calendar_view, this);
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
                // Adds one to the month before display, so a month value of 0 with year 2024 shows
                // as 2024年1月.
                mDateTextView.setText(String.valueOf(yearAndMonth.year) + "年" + String.valueOf(yearAndMonth.month + 1) + "月");



                // Only the layout param changes here, and getHeight returns the size from the last
                // layout pass, so mCalendarHeight holds the old height until the card is laid out
                // again.
                mCalendarCard.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                mCalendarHeight = mCalendarCard.getHeight();
            }
        });


    }


    public void setCanFling(boolean canFling) {
        mCalendarCard.setCanFling(canFling);
    }

    public void setOnDaySelectListener(CalendarGridViewAdapter.OnDaySelectListener onDaySelectListener) {
        mCalendarCard.setOnDaySelectListener(onDaySelectListener);
    }

    public Calendar getSelectedDate() {
        return mCalendarCard.getSelectedDate();
    }

    public void setCurrentDate(Calendar cal) {
        mDateTextView.setText(String.valueOf(Calendar.YEAR) + DATE_SPLIT + String.valueOf(Calendar.WEEK_OF_YEAR));
        // The label is written first and then the card is given the new date.
        mCalendarCard.setCurrentCalendar(cal);
    }


}
