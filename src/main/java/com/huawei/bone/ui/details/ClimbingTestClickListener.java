package com.huawei.bone.ui.details;

import android.view.View;

/**
 * The climbing button of the month sport chart: the chart shows the climbing data.
 */
class ClimbingTestClickListener implements View.OnClickListener
{
    private final MonthDetailActivity activity;

    ClimbingTestClickListener(MonthDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.sportChart.dataType = 24;
        MonthDetailActivity.clearSportChart(activity);
        MonthDetailActivity.startSportProgress(activity);
        activity.loadSportData(activity.currentYear, activity.currentMonth);
    }
}
