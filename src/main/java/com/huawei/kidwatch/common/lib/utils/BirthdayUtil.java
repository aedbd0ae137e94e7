package com.huawei.kidwatch.common.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Calendar;

/**
 * The user's birthday and age, and small helpers of the kids' watch screens (pixels, network).
 */
public final class BirthdayUtil {

    private BirthdayUtil() {
    }

    /** The birthday (yyyyMMdd) as a number, or the default when it is no number. */
    public static int parseInt(String text, int defaultValue) {
        try {
            return Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** A day ("yyyy-MM-dd" or "yyyyMMdd") as the number yyyyMMdd; 0 when it is no day. */
    public static int parseDate(String date) {
        if (date == null) {
            return 0;
        }
        return parseInt(date.replace("-", ""), 0);
    }

    /** The age in whole years for a birthday (yyyyMMdd); 0 when it is unknown. */
    public static int getAge(String birthday) {
        int date = parseDate(birthday);
        if (date < 10000101) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - date / 10000;
        int monthDay = date % 10000;
        if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < monthDay) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int dipToPx(Context context, int dip) {
        return dipToPx(context, (float) dip);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Forgets the kids' watch settings kept for the user (at sign-out). */
    public static void clear(Context context) {
        PreferenceUtil.prefs(context).edit().clear().commit();
    }
}
