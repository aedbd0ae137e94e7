package com.huawei.bone.view.calendar;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The dates of one month page of a {@link CalendarView}: the dates in grid order (days of the
 * neighbouring months included), the month shown, today, the selected date and the dates that
 * carry a dot (days with data).
 */
public class CalendarModel {

    public final List<Date> dates;

    public Date today;

    /** The index in dates of the selected date; -1 for none. */
    public int selectedIndex = -1;

    private final int month;

    private final Set<Date> dotDates = new HashSet<Date>();

    public CalendarModel(Date monthDate, List<Date> dates) {
        this.dates = dates;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(monthDate);
        this.month = calendar.get(Calendar.MONTH);
    }

    public boolean isSelected(Date date) {
        return selectedIndex >= 0 && selectedIndex < dates.size() && date.equals(dates.get(selectedIndex));
    }

    public boolean isOutOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MONTH) != month;
    }

    public boolean hasDot(Date date) {
        return dotDates.contains(date);
    }

    public void addDot(Date date) {
        dotDates.add(date);
    }
}
