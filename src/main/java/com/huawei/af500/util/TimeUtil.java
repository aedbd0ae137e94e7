package com.huawei.af500.util;

import android.content.Context;

import com.huawei.common.util.DeviceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times of the band's update checks: a check is recorded as the day it ran ("yyyy-MM-dd").
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long getCurrentTime() {
        return now();
    }

    public static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
    }

    public static String formatTime(long time) {
        return format(time);
    }

    /** Records today as the band's last update check, after an upgrade has finished. */
    public static void update(Context context) {
        DeviceUtil.setLastBandCheckTime(context, format(now()));
    }
}
