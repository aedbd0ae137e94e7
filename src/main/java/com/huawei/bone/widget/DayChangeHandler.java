package com.huawei.bone.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the widget service's day change (message 1) on its worker thread.
 */
class DayChangeHandler extends Handler {
    private final AppWidgetService service;

    DayChangeHandler(AppWidgetService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            service.onDayChanged();
        }
    }
}
