/*
 * Rereads the shown month for whichever month chart was tapped, starting that chart's wait first:
 * the sleep area gets the sleep wait and sleep data, and anything else gets the sport wait and
 * sport data.
 */
package com.huawei.bone.ui.details;

import android.view.View;

/**
 * A tap on a month chart reads its month again.
 */
class SpaceClickListener implements View.OnClickListener
{
    private final MonthDetailActivity activity;

    SpaceClickListener(MonthDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // This checks by identity, so every view other than the sleep area counts as the sport
        // chart.
        if (v == activity.sleepSpace)
        {
            activity.showSleepProgress(true);
            activity.loadSleepData(activity.currentYear, activity.currentMonth);
        }
        else
        {
            MonthDetailActivity.startSportProgress(activity);
            activity.loadSportData(activity.currentYear, activity.currentMonth);
        }
    }
}
