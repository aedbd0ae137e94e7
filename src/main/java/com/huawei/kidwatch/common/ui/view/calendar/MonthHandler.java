package com.huawei.kidwatch.common.ui.view.calendar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Date;

/**
 * Tells the pager's month listener, on the main thread, of the month turned to.
 */
class MonthHandler extends Handler {

    static final int MSG_MONTH_CHANGED = 1;

    private final CalendarViewPager pager;

    MonthHandler(CalendarViewPager pager) {
        super(Looper.getMainLooper());
        this.pager = pager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_MONTH_CHANGED && pager.monthChangedListener != null) {
            pager.monthChangedListener.onMonthChanged((Date) msg.obj);
        }
    }
}
