package com.huawei.kidwatch.common.ui.view.calendar;

import java.util.Date;

/**
 * Told of the month the calendar pager has turned to.
 */
public interface MonthChangedListener {

    void onMonthChanged(Date month);
}
