package com.huawei.bone.view.calendar;

import java.util.Date;

/**
 * Told when a {@link CalendarViewPager} moves to another month.
 */
public interface MonthChangedListener {

    void onMonthChanged(Date month);
}
