package com.huawei.bone.ui.details;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A chart waited its full time without data: its wait is stopped (1 sleep, 2 sport).
 */
class TimeoutHandler extends Handler
{
    private final MonthDetailActivity activity;

    TimeoutHandler(MonthDetailActivity activity)
    {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what == 1)
        {
            activity.showSleepProgress(false);
        }
        else if (msg.what == 2)
        {
            MonthDetailActivity.stopSportProgress(activity);
        }
    }
}
