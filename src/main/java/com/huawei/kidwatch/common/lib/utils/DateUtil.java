package com.huawei.kidwatch.common.lib.utils;

/**
 * Date arithmetic in milliseconds.
 */
public final class DateUtil {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private DateUtil() {
    }

    /** The time the given number of days before the given time. */
    public static long getTimeBeforeDays(long time, long days) {
        return time - days * DAY;
    }
}
