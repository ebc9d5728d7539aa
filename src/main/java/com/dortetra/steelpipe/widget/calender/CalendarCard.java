/*
 * A subclass that adds nothing beyond the two constructors; all month display, paging and listener
 * behaviour comes from the calenderfordingzhi CalendarCard.
 */
package com.dortetra.steelpipe.widget.calender;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 与calenderfordingzhi包的月历相同，只是在本包的布局里使用。
 */
public class CalendarCard extends com.dortetra.steelpipe.widget.calenderfordingzhi.CalendarCard {

    public CalendarCard(Context context) {
        super(context);
    }

    public CalendarCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
