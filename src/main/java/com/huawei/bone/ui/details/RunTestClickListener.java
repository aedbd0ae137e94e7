package com.huawei.bone.ui.details;

import android.view.View;

/**
 * The running button of the month sport chart: the chart shows the running steps.
 */
class RunTestClickListener implements View.OnClickListener
{
    private final MonthDetailActivity activity;

    RunTestClickListener(MonthDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.sportChart.dataType = 22;
        MonthDetailActivity.clearSportChart(activity);
        MonthDetailActivity.startSportProgress(activity);
        activity.loadSportData(activity.currentYear, activity.currentMonth);
    }
}
