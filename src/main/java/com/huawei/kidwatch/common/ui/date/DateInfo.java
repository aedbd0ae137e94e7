package com.huawei.kidwatch.common.ui.date;

import java.util.Date;

/**
 * The month a calendar page shows, and the day picked in it.
 */
public class DateInfo {

    public Date month = new Date();

    public Date selectedDay = DateProvider.getToday();
}
