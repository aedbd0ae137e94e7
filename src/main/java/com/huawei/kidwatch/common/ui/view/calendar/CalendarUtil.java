package com.huawei.kidwatch.common.ui.view.calendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Month arithmetic of the calendar: shifting a date by months, and the cells of a month's page
 * (null for the blank cells before its first day, which falls under its weekday, Sunday first).
 */
public final class CalendarUtil {

    private static final CalendarUtil INSTANCE = new CalendarUtil();

    private CalendarUtil() {
    }

    public static CalendarUtil getInstance() {
        return INSTANCE;
    }

    /** The first day of the month that is the given number of months from the date's. */
    public Date shiftMonth(Date date, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, months);
        return calendar.getTime();
    }

    public List<Date> monthCells(Date month) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(month);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        List<Date> cells = new ArrayList<Date>();
        for (int i = Calendar.SUNDAY; i < calendar.get(Calendar.DAY_OF_WEEK); i++) {
            cells.add(null);
        }
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            calendar.set(Calendar.DAY_OF_MONTH, day);
            cells.add(calendar.getTime());
        }
        return cells;
    }
}
