package com.huawei.bone.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the band app. Days are kept as "yyyyMMdd" (the tables' date keys); weeks run from
 * Monday to Sunday; screens show days as "MM/dd" and months as "yyyy/MM".
 */
public final class DateUtil {

    private static final String DB_DAY = "yyyyMMdd";

    private static SimpleDateFormat sSystemFormat;

    private static String sSystemPattern;

    private DateUtil() {
    }

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH);
    }

    private static Calendar calendar(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static Date addField(Date date, int field, int amount) {
        Calendar c = calendar(date);
        c.add(field, amount);
        return c.getTime();
    }

    public static Date getCurrentDate() {
        return new Date();
    }

    /** The start of today. */
    public static Date getToday() {
        return calendar(new Date()).getTime();
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /** 1 to 12. */
    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /** "yyyyMMdd". */
    public static String formatDate(Date date) {
        return format(DB_DAY).format(date);
    }

    /** "yyyyMMdd". */
    public static String formatDay(Date date) {
        return formatDate(date);
    }

    /** "yyyyMMdd", the form of the tables' date keys. */
    public static String toDbDateString(Date date) {
        return formatDate(date);
    }

    /**
     * The day of a time, "yyyyMMdd": the update checks compare it (once a day) or read it back
     * with parseDate (every three days).
     */
    public static String formatTime(long time) {
        return formatDate(new Date(time));
    }

    /** "HH:mm", or "h:mm AM" when the phone shows 12 hour time. */
    public static String formatTime(Context context, int hour, int minute) {
        if (context == null || android.text.format.DateFormat.is24HourFormat(context)) {
            return String.format(Locale.ENGLISH, "%02d:%02d", hour, minute);
        }
        int h = hour % 12 == 0 ? 12 : hour % 12;
        return String.format(Locale.ENGLISH, "%d:%02d %s", h, minute, hour < 12 ? "AM" : "PM");
    }

    /** "yyyyMMdd" to a date; null when the text is no such day. */
    public static Date parseDate(String day) {
        if (day == null) {
            return null;
        }
        SimpleDateFormat f = format(DB_DAY);
        f.setLenient(false);
        try {
            return f.parse(day.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** "yyyyMMdd" to "yyyy-MM-dd HH:mm:ss" (the day's start); other text is handed back as it is. */
    public static String convertTime(String day) {
        Date date = parseDate(day);
        return date == null ? day : format("yyyy-MM-dd HH:mm:ss").format(date);
    }

    public static Date addDays(Date date, int days) {
        return addField(date, Calendar.DAY_OF_MONTH, days);
    }

    public static Date getNextDay(Date date) {
        return addDays(date, 1);
    }

    public static Date getPreviousDay(Date date) {
        return addDays(date, -1);
    }

    /** Days from one yyyyMMdd day to another; negative when the second comes first. */
    public static int countSpaceDays(int fromDay, int toDay) {
        Date from = parseDate(String.valueOf(fromDay));
        Date to = parseDate(String.valueOf(toDay));
        if (from == null || to == null) {
            return 0;
        }
        return (int) Math.round((to.getTime() - from.getTime()) / (24.0 * 3600 * 1000));
    }

    public static Date getMonthFirstDay(Date date) {
        Calendar c = calendar(date);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTime();
    }

    public static Date getFirstDayOfMonth(Date date) {
        return getMonthFirstDay(date);
    }

    public static Date getNextMonth(Date date) {
        return addField(getMonthFirstDay(date), Calendar.MONTH, 1);
    }

    public static Date getPreviousMonth(Date date) {
        return addField(getMonthFirstDay(date), Calendar.MONTH, -1);
    }

    /** The first day (the locale's first day of the week) of the week of date, weeks weeks later. */
    public static Date getWeekFirstDay(Date date, int weeks) {
        Calendar c = calendar(date);
        int fromFirst = (c.get(Calendar.DAY_OF_WEEK) - c.getFirstDayOfWeek() + 7) % 7;
        c.add(Calendar.DAY_OF_MONTH, -fromFirst + 7 * weeks);
        return c.getTime();
    }

    /** The day that ends the week of date, weeks weeks later. */
    public static Date getWeekDay(Date date, int weeks) {
        return addDays(getWeekFirstDay(date, weeks), 6);
    }

    /** The seven days of the week of date, its first day first, as "yyyyMMdd". */
    public static String[] getWeekDays(Date date) {
        String[] days = new String[7];
        Date first = getWeekFirstDay(date, 0);
        for (int i = 0; i < 7; i++) {
            days[i] = formatDate(addDays(first, i));
        }
        return days;
    }

    public static String[] getWeekDates(Date date) {
        return getWeekDays(date);
    }

    /** Every day of the month of that yyyyMMdd day, as "yyyyMMdd". */
    public static String[] getMonthDates(String day) {
        Date date = parseDate(day);
        if (date == null) {
            return new String[0];
        }
        Calendar c = calendar(getMonthFirstDay(date));
        int length = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        String[] days = new String[length];
        for (int i = 0; i < length; i++) {
            days[i] = formatDate(c.getTime());
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** The day weeks weeks after the yyyyMMdd day, as "MM/dd". */
    public static String getWeekStartDay(String day, int weeks) {
        Date date = parseDate(day);
        return date == null ? "" : format("MM/dd").format(addDays(date, 7 * weeks));
    }

    public static String getWeekEndDay(String day, int weeks) {
        return getWeekStartDay(day, weeks);
    }

    /** "yyyyMMdd" to "dd". */
    public static String formatDayNumber(String day) {
        Date date = parseDate(day);
        return date == null ? "" : format("dd").format(date);
    }

    /** "yyyyMMdd" to "MM/dd". */
    public static String formatMonthDay(String day) {
        return getWeekStartDay(day, 0);
    }

    /** "yyyyMMdd" to "yyyy/MM". */
    public static String formatMonth(String day) {
        Date date = parseDate(day);
        return date == null ? "" : format("yyyy/MM").format(date);
    }

    public static boolean isToday(Date date) {
        return date != null && formatDate(date).equals(formatDate(new Date()));
    }

    public static boolean isYesterday(Date date) {
        return date != null && formatDate(date).equals(formatDate(getPreviousDay(new Date())));
    }

    public static boolean isCurrentWeek(Date date) {
        return date != null && getWeekFirstDay(date, 0).equals(getWeekFirstDay(new Date(), 0));
    }

    public static boolean isCurrentMonth(Date date) {
        return date != null && getMonthFirstDay(date).equals(getMonthFirstDay(new Date()));
    }

    /** Whether the band's own totals (device_sport) hold this day: today's only. */
    public static boolean isDeviceDataDate(Date date) {
        return isToday(date);
    }

    /** The phone's date format; the same object while the phone's setting stays. */
    public static synchronized SimpleDateFormat getSystemDateFormat(Context context) {
        java.text.DateFormat df = android.text.format.DateFormat.getDateFormat(context);
        String pattern = df instanceof SimpleDateFormat ? ((SimpleDateFormat) df).toPattern()
                : "MM/dd/yyyy";
        if (sSystemFormat == null || !pattern.equals(sSystemPattern)) {
            sSystemPattern = pattern;
            sSystemFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        }
        return sSystemFormat;
    }

    public static SimpleDateFormat getDateFormat(Context context) {
        return getSystemDateFormat(context);
    }

    /** "01" to "12", or "00" to "23". */
    public static String[] getHourArray(int hours) {
        String[] labels = new String[hours == 12 ? 12 : 24];
        int first = hours == 12 ? 1 : 0;
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.format(Locale.ENGLISH, "%02d", i + first);
        }
        return labels;
    }

    public static String[] getHourLabels(int hours) {
        return getHourArray(hours);
    }

    /** "00" to "59". */
    public static String[] getMinuteArray() {
        String[] labels = new String[60];
        for (int i = 0; i < 60; i++) {
            labels[i] = String.format(Locale.ENGLISH, "%02d", i);
        }
        return labels;
    }

    public static String[] getMinuteLabels() {
        return getMinuteArray();
    }

    /**
     * Today in a given pattern.
     */
    public static String formatToday(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
