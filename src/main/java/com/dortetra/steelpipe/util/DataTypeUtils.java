/*
 * Static helpers for empty-string checks, URL-encoding parameters and counting calendar days
 * between two dates.
 */
package com.dortetra.steelpipe.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Date;

public class DataTypeUtils {

    public static boolean isNullOrEmpty(String str) {
        // A string of only spaces counts as non-empty.
        return str == null || str.length() == 0;
    }

    /**
     * URL参数编码（UTF-8），null 为空串
     */
    public static String toUtf8(String str) {
        if (str == null) {
            return "";
        }
        try {
            // Uses form encoding, so spaces become "+". For example, "a b&c" gives "a+b%26c".
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    /**
     * 两个日期相差的天数（按日历日，end 在 start 之前时为负）
     */
    public static int getDaysBetween(Date start, Date end) {
        Calendar from = dayStart(start);
        Calendar to = dayStart(end);
        // 以UTC偏移校正夏令时
        long fromMillis = from.getTimeInMillis() + from.get(Calendar.ZONE_OFFSET) + from.get(Calendar.DST_OFFSET);
        long toMillis = to.getTimeInMillis() + to.get(Calendar.ZONE_OFFSET) + to.get(Calendar.DST_OFFSET);
        // After the shift both values sit on whole days, so the division is exact. For example,
        // three days apart gives 259200000 / 86400000 = 3.
        return (int) ((toMillis - fromMillis) / (24L * 60 * 60 * 1000));
    }

    private static Calendar dayStart(Date date) {
        // Uses the device's default time zone, so the "day" boundaries follow local time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
