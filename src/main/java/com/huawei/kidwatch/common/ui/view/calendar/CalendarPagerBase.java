package com.huawei.kidwatch.common.ui.view.calendar;

public class CalendarPagerBase {
}
