/*
 * Checks date stepping across month ends, the switch to the query date form, day counts, and two
 * nearby helpers on bad or null input, comparing each result with a literal.
 */
package com.huawei.kidwatch.common.lib.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateFormatUtilTest {

    @Test
    public void stepsDaysAndCountsBetweenThem() {
        String label = "yyyy\u5e74MM\u6708dd\u65e5";
        // 2015 is not a leap year, so one day after Feb 28 is Mar 1; 2016 is a leap year, so one
        // day before Mar 1 is Feb 29.
        assertEquals("2015\u5e7403\u670801\u65e5", DateFormatUtil.getNextDay("2015\u5e7402\u670828\u65e5", label));
        assertEquals("2016\u5e7402\u670829\u65e5", DateFormatUtil.getPreviousDay("2016\u5e7403\u670801\u65e5", label));
        assertEquals("2015-03-01", DateFormatUtil.toQueryDate("2015\u5e7403\u670801\u65e5"));
        // From 2015-02-27 to 2015-03-02 the count is 3, and an unparseable first date gives 0
        // instead of throwing.
        assertEquals(3, DateFormatUtil.daysBetween("2015-02-27", "2015-03-02"));
        assertEquals(0, DateFormatUtil.daysBetween("x", "2015-03-02"));
        assertEquals(0, BirthdayUtil.getAge("bad"));
        assertEquals(64, KeyUtils.toKey("content://a/b").length());
        assertEquals("", KeyUtils.toKey(null));
    }
}
