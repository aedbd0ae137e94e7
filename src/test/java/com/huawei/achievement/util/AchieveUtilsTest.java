/*
 * Pins the small parsing and formatting helpers: fraction parsing, gcd, a fallback of 0 for
 * unparsable integers, and rounding of a distance to a given number of decimals.
 */
package com.huawei.achievement.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AchieveUtilsTest {

    @Test
    public void readsFractionsAndReducesThem() {
        assertArrayEquals(new int[] {1, 5}, AchieveUtils.parseFraction("000010"));
        assertArrayEquals(new int[] {25, 2}, AchieveUtils.parseFraction("25"));
        assertArrayEquals(new int[] {0, 0}, AchieveUtils.parseFraction("000"));
        // 25 divides 100, so the gcd is 25 itself.
        assertEquals(25, AchieveUtils.gcd(25, 100));
        assertEquals(0, AchieveUtils.parseInt("x"));
        assertEquals("3.1", AchieveUtils.formatDistance(3.14159, 1));
    }
}
