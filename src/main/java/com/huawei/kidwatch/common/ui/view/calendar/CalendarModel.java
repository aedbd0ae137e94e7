package com.huawei.kidwatch.common.ui.view.calendar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * A calendar page's days (the month of the initial date, null for blank cells) and the days that
 * have data, which are marked and get a dot.
 */
public class CalendarModel {

    public final List<Date> dates;

    private final Set<String> dataDays = new HashSet<String>();

    public CalendarModel(Date initialDate, List<Date> daysWithData) {
        this.dates = CalendarUtil.getInstance().monthCells(initialDate);
        if (daysWithData != null) {
            for (Date day : daysWithData) {
                if (day != null) {
                    dataDays.add(key(day));
                }
            }
        }
    }

    public boolean isMarked(Date day) {
        return dataDays.contains(key(day));
    }

    public boolean hasDot(Date day) {
        return isMarked(day);
    }

    private static String key(Date day) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(day);
    }
}
