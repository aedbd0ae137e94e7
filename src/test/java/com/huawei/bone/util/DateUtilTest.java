/*
 * Checks the date helpers: a week's seven days start on the default locale's first day, so Germany
 * gives Monday and the US gives Sunday, while parsing of yyyyMMdd text is strict and day counts,
 * month lengths and hour labels come out as expected.
 */
package com.huawei.bone.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Locale;

import org.junit.Test;

public class DateUtilTest {

    @Test
    public void weeksBeginOnTheLocalesFirstDay() {
        // The default locale is saved and restored in finally so later tests see the one they
        // started with.
        Locale locale = Locale.getDefault();
        try {
            // 2026-01-01 is a Thursday.
            Locale.setDefault(Locale.GERMANY);
            String[] week = DateUtil.getWeekDays(DateUtil.parseDate("20260101"));
            assertEquals("20251229", week[0]);
            assertEquals("20260104", week[6]);
            // getWeekDay with index 0 gives the same day as week[6], the Sunday 20260104.
            assertEquals("20260104", DateUtil.formatDate(DateUtil.getWeekDay(DateUtil.parseDate("20260101"), 0)));
            Locale.setDefault(Locale.US);
            assertEquals("20251228", DateUtil.getWeekDays(DateUtil.parseDate("20260101"))[0]);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void daysAreParsedStrictlyAndCounted() {
        // February 2026 has 28 days, so the 30th is rejected instead of rolling over into March.
        assertNull(DateUtil.parseDate("20260230"));
        assertNull(DateUtil.parseDate("today"));
        // countSpaceDays takes yyyyMMdd integers; January 1 to February 1 is 31 days.
        assertEquals(31, DateUtil.countSpaceDays(20260101, 20260201));
        assertEquals(28, DateUtil.getMonthDates("20260215").length);
        assertArrayEquals(new String[] {"01", "02"},
                java.util.Arrays.copyOf(DateUtil.getHourArray(12), 2));
    }
}
