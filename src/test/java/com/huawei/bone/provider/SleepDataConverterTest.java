/*
 * Plain JUnit tests of the sleep converters. getSleepTimes counts comma-separated slots by sleep
 * level, and the detail helpers pad a short list to a whole day of slots and group it into
 * twenty-minute values.
 */
package com.huawei.bone.provider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SleepDataConverterTest {

    @Test
    public void slotsAreCountedByTheirSleepLevel() {
        // Three 200 s slots of each level: 3 * 200 / 60 = 10 minutes each.
        int[] times = SleepDataConverter.getSleepTimes("1,9,5,10,49,30,50,99,60,0,-3,x");
        // The input also holds 0, -3 and the non-number x, and the fourth count pins how those are
        // tallied.
        assertArrayEquals(new int[] {10, 10, 10, 20}, times);
    }

    @Test
    public void detailsArePaddedToADayAndAveragedByTwentyMinutes() {
        // A two-value detail string is padded out to SLOTS_OF_DAY entries.
        assertEquals(ProviderUtil.SLOTS_OF_DAY, ProviderUtil.normalizeDetail("3,-1").split(",").length);
        String twenty = SleepDataConverter.toTwentyMinuteSleeps("0,4,0,2,0,0,60");
        String[] groups = twenty.split(",");
        // 72 groups of twenty minutes make 1440 minutes, a full day.
        assertEquals(72, groups.length);
        assertEquals("3", groups[0]);
        assertEquals("60", groups[1]);
    }
}
