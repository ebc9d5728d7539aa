/*
 * Plain holder for one grid cell: its date, which month it belongs to as a MONTH_* constant, and
 * today and checked flags.
 */
package com.dortetra.steelpipe.widget.calenderfordingzhi;

import java.util.Calendar;

public class CalendarItem {

    public static final int MONTH_CURRENT = 0;
    public static final int MONTH_PRE = 1;
    public static final int MONTH_NEXT = 2;

    public Calendar calendar;
    public int monthPos;

    public boolean isToday = false;
    public boolean isChecked = false;
}
