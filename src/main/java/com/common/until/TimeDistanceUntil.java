/*
 * Turns a "yyyy-MM-dd HH:mm:ss" timestamp string into a relative label in Chinese or English,
 * measured against the current clock. getDistanceFromNow sorts the gap into minutes, hours,
 * yesterday or the day before. getDistanceFromToday sorts it only by whole 24-hour windows. Past
 * 72 hours both show month-day text, and when parsing fails both return the branch's default
 * label.
 */
package com.common.until;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeDistanceUntil {
	/**
	 * Parser for the input strings; it uses the default time zone, so the gap is measured in that
	 * zone.
	 */
	private static final SimpleDateFormat Formater = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	/**
	 * Output format used past 72 hours: month and day only, so the year is dropped.
	 */
	private static final SimpleDateFormat Formater1 = new SimpleDateFormat(
			"MM-dd");



	public static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

	public enum Language {
		Chinese, English
	}

	

	public static String getDistanceFromNow(String time,Language language) {
		String DisTime = "";
		if (language.equals(Language.Chinese)) {
			// This label is returned unchanged if parsing throws.
			DisTime = "刚刚";
			try {
				Date date = Formater.parse(time);
				
				long TimeMillis = System.currentTimeMillis() - date.getTime();
				// Under one hour the label shows whole minutes, truncated: 59 s gives 0分钟前 and 150
				// s gives 2分钟前. A time ahead of the clock gives a negative difference, which also
				// lands here.
				if (TimeMillis < (60 * 60 * 1000)) {
					long Max = TimeMillis / (60 * 1000);
					DisTime = Max + "分钟前";
				} else if (TimeMillis < (24 * 60 * 60 * 1000)) {
					long Max = TimeMillis / (60 * 60 * 1000);
					DisTime = Max + "小时前";
				} else if (TimeMillis < (48 * 60 * 60 * 1000)) {
					DisTime = "昨天";
				} else if (TimeMillis < (72 * 60 * 60 * 1000)) {
					DisTime = "前天";
				} else {
					DisTime = Formater1.format(date);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(language.equals(Language.English)){
			DisTime = "Just now";
			try {
				Date date = Formater.parse(time);
				
				long TimeMillis = System.currentTimeMillis() - date.getTime();
				if (TimeMillis < (60 * 60 * 1000)) {
					long Max = TimeMillis / (60 * 1000);
					DisTime = Max + "minute ago";
				} else if (TimeMillis < (24 * 60 * 60 * 1000)) {
					long Max = TimeMillis / (60 * 60 * 1000);
					DisTime = Max + "hour ago";
				} else if (TimeMillis < (48 * 60 * 60 * 1000)) {
					DisTime = "Yesterday";
				} else if (TimeMillis < (72 * 60 * 60 * 1000)) {
					DisTime = "The day before yesterday";
				} else {
					DisTime = Formater1.format(date);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			DisTime="unkonw";
		}
		
		
		return DisTime;
	}

	public static String getDistanceFromToday(String date,Language language) {

		String DisTime = "";
		if (language.equals(Language.Chinese)) {
			DisTime = "刚刚";
			try {
				Date date1 = Formater.parse(date);
				
				long TimeMillis = System.currentTimeMillis() - date1.getTime();
				// Anything under 24 hours is labeled today, even when it falls on the previous
				// calendar date.
				if (TimeMillis < (24 * 60 * 60 * 1000)) {
					DisTime = "今天";
				} else if (TimeMillis < (48 * 60 * 60 * 1000)) {
					DisTime = "昨天";
				} else if (TimeMillis < (72 * 60 * 60 * 1000)) {
					DisTime = "前天";
				} else {
					DisTime = Formater1.format(date1);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(language.equals(Language.English)){
			DisTime = "Just now";
			try {
				Date date1 = Formater.parse(date);
				
				long TimeMillis = System.currentTimeMillis() - date1.getTime();
				if (TimeMillis < (24 * 60 * 60 * 1000)) {
					DisTime = "Today";
				} else if (TimeMillis < (48 * 60 * 60 * 1000)) {
					DisTime = "Yeaterday";
				} else if (TimeMillis < (72 * 60 * 60 * 1000)) {
					DisTime = "The day before yesterday";
				} else {
					DisTime = Formater1.format(date1);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			DisTime="unknow";
		}
		
		
		return DisTime;
	}

}
