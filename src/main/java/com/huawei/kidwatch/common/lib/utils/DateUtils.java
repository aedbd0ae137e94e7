package com.huawei.kidwatch.common.lib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The notification history's dates: a time as "yyyyMMddHHmmss" (its first eight characters are
 * the day), a day as "yyyyMMdd", and a day's label ("MM/dd").
 */
public final class DateUtils {

    private DateUtils() {
    }

    public static String formatDateTime(long time) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(time));
    }

    public static String formatDay(Date date) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
    }

    public static Date getPreviousDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTime();
    }

    /** "MM/dd" of a time formatted by formatDateTime; the text itself when it is no such time. */
    public static String formatDayLabel(String dateTime) {
        try {
            Date date = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(dateTime);
            return new SimpleDateFormat("MM/dd", Locale.US).format(date);
        } catch (ParseException e) {
            return dateTime;
        }
    }
}
