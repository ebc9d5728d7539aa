/*
 * Checks the helpers the screens rely on: day counts go by calendar date, not elapsed hours, and
 * keep their sign; empty checks and URL encoding handle null as asserted.
 */
package com.dortetra.steelpipe.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

/** What the utilities compute for the screens: days left on a purchase, dates, empty fields, URL parameters. */
public class UtilRulesTest {

    private static Date at(String time) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time);
    }

    @Test
    public void daysBetweenCountsCalendarDays() throws Exception {
        // Twenty minutes across midnight counts one day; nearly a day within one date counts zero.
        assertEquals(1, DataTypeUtils.getDaysBetween(at("2026-12-14 23:50"), at("2026-12-15 00:10")));
        assertEquals(0, DataTypeUtils.getDaysBetween(at("2026-12-14 00:10"), at("2026-12-14 23:50")));
        assertEquals(31, DataTypeUtils.getDaysBetween(at("2026-12-01 12:00"), at("2027-01-01 08:00")));
        // An earlier end gives a negative count: 36 hours back across two dates is -2.
        assertEquals(-2, DataTypeUtils.getDaysBetween(at("2026-12-14 08:00"), at("2026-12-12 20:00")));
        assertEquals("2026-03-05", CommonHelper.FormatDate2Day(at("2026-03-05 18:30")));
    }

    @Test
    public void emptyFieldsAndUrlParameters() {
        assertTrue(DataTypeUtils.isNullOrEmpty(null));
        assertTrue(DataTypeUtils.isNullOrEmpty(""));
        // A lone space is not empty: nothing is trimmed.
        assertFalse(DataTypeUtils.isNullOrEmpty(" "));
        assertEquals("%E6%97%A0%E7%BC%9D%E7%AE%A1+20%23", DataTypeUtils.toUtf8("无缝管 20#"));
        assertEquals("", DataTypeUtils.toUtf8(null));
    }
}
