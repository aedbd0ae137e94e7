package com.huawei.bone.util;

import java.util.Date;

/**
 * Times as the goal, sleep and update screens write them (see DateUtil).
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /** "yyyyMMdd" (see DateUtil.formatTime). */
    public static String formatTime(long time) {
        return DateUtil.formatTime(time);
    }

    /** "yyyyMMdd". */
    public static String formatDate(Date date) {
        return DateUtil.formatDate(date);
    }

    /** "yyyyMMdd". */
    public static String formatDay(Date date) {
        return DateUtil.formatDay(date);
    }
}
