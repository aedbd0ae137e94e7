package com.huawei.bone.ui.details;

import android.view.View;

/**
 * The walking button of the month sport chart: the chart shows the walking steps.
 */
class WalkTestClickListener implements View.OnClickListener
{
    private final MonthDetailActivity activity;

    WalkTestClickListener(MonthDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.sportChart.dataType = 21;
        MonthDetailActivity.clearSportChart(activity);
        MonthDetailActivity.startSportProgress(activity);
        activity.loadSportData(activity.currentYear, activity.currentMonth);
    }
}
