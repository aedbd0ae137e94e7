package com.huawei.bone.ui.details;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.huawei.bone.widget.ProgressTask;

import java.util.Timer;

/**
 * The month screen's waits for its charts: 21/22 show and hide the sleep wait, 23/24 the sport
 * wait. A shown wait runs a ProgressTask each second until data or the timeout ends it; the test
 * buttons work only while no sport wait runs.
 */
class SleepMessageHandler extends Handler
{
    private final MonthDetailActivity activity;

    SleepMessageHandler(MonthDetailActivity activity)
    {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 21:
                activity.sleepProgressBar.setProgress(0);
                activity.sleepProgressBar.setVisibility(View.VISIBLE);
                activity.cancelSleepTask();
                activity.sleepProgressTask = new ProgressTask(activity.sleepProgressBar, activity.sleepCallback);
                activity.sleepTimer = new Timer();
                activity.sleepTimer.schedule(activity.sleepProgressTask, 0, 1000);
                break;
            case 22:
                activity.sleepProgressBar.setVisibility(View.GONE);
                break;
            case 23:
                activity.sportProgressBar.setProgress(0);
                activity.sportProgressBar.setVisibility(View.VISIBLE);
                activity.setTestButtonsEnabled(false);
                activity.cancelSportTask();
                activity.sportProgressTask = new ProgressTask(activity.sportProgressBar, activity.sportCallback);
                activity.sportTimer = new Timer();
                activity.sportTimer.schedule(activity.sportProgressTask, 0, 1000);
                break;
            case 24:
                activity.sportProgressBar.setVisibility(View.GONE);
                activity.setTestButtonsEnabled(true);
                break;
            default:
                break;
        }
    }
}
