package com.huawei.kidwatch.common.lib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text: days ("yyyy-MM-dd"), the sport screens' day label ("yyyy年MM月dd日"), and stepping
 * a day back or forth.
 */
public final class DateFormatUtil {

    static final String DAY = "yyyy-MM-dd";

    static final String LABEL = "yyyy\u5e74MM\u6708dd\u65e5";

    private DateFormatUtil() {
    }

    /** A day as the number the sport records are stored under, such as "20150315". */
    public static String formatDate(Date date) {
        return formatDate(date, "yyyyMMdd");
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Today as the sport screens' day label, such as "2015年03月15日". */
    public static String getCurrentDate() {
        return formatDate(new Date(), LABEL);
    }

    public static String getTodayDate() {
        return formatDate(new Date(), DAY);
    }

    /** Now, "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTime() {
        return formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    public static int getCurrentMinuteOfDay() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
    }

    public static String getPreviousDay(String date, String pattern) {
        return addDays(date, pattern, -1);
    }

    public static String getNextDay(String date, String pattern) {
        return addDays(date, pattern, 1);
    }

    /** A day label turned into the day the server is asked for ("yyyy-MM-dd"); the text itself when it is no label. */
    public static String toQueryDate(String label) {
        try {
            return formatDate(new SimpleDateFormat(LABEL, Locale.getDefault()).parse(label), DAY);
        } catch (ParseException e) {
            return label;
        }
    }

    /** Whole days from the first day to the second ("yyyy-MM-dd"); 0 when either is no day. */
    public static int daysBetween(String from, String to) {
        SimpleDateFormat format = new SimpleDateFormat(DAY, Locale.getDefault());
        try {
            long diff = format.parse(to).getTime() - format.parse(from).getTime();
            return (int) Math.round(diff / (24.0 * 60 * 60 * 1000));
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    private static String addDays(String date, String pattern, int days) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(date));
            calendar.add(Calendar.DAY_OF_MONTH, days);
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            return date;
        }
    }
}
