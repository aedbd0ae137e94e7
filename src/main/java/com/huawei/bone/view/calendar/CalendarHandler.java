package com.huawei.bone.view.calendar;

import android.os.Handler;
import android.os.Message;

import java.util.Date;

/**
 * Hands a month change posted to the pager (msg.obj, a Date) on to its listener.
 */
class CalendarHandler extends Handler {

    private final CalendarViewPager pager;

    CalendarHandler(CalendarViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (pager.monthChangedListener != null && msg.obj instanceof Date) {
            pager.monthChangedListener.onMonthChanged((Date) msg.obj);
        }
    }
}
