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

    /** "yyyy-MM-dd HH:mm:ss", as com.huawei.common.util.DateUtil.parseDate reads it back. */
    public static String formatTime(long time) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ENGLISH).format(new Date(time));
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
