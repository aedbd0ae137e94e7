package com.huawei.kidwatch.common.lib.utils;

/**
 * Values read from the watch's records.
 */
public final class ConvertUtils {

    private ConvertUtils() {
    }

    /** A time in milliseconds kept as text; 0 when it is no number. */
    public static long parseTime(String time) {
        return NumberUtil.parseLong(time);
    }
}
