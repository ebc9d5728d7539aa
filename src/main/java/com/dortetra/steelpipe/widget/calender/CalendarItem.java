/*
 * Data holder for one calendar cell: its date, a today flag and which month it belongs to.
 */
package com.dortetra.steelpipe.widget.calender;

import java.util.Calendar;

public class CalendarItem {

	public static final int MONTH_CURRENT = 0;
	public static final int MONTH_PRE = 1;
	public static final int MONTH_NEXT = 2;
	
	public Calendar calendar;
	public boolean isToday = false;
	/**
	 * Holds MONTH_CURRENT, MONTH_PRE or MONTH_NEXT.
	 */
	public int monthPos;
	
}
