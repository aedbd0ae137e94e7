package com.huawei.bone.ui.details;

import android.view.View;

/**
 * The cycling button of the month sport chart: the chart shows the cycling data.
 */
class CyclingTestClickListener implements View.OnClickListener
{
    private final MonthDetailActivity activity;

    CyclingTestClickListener(MonthDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.sportChart.dataType = 23;
        MonthDetailActivity.clearSportChart(activity);
        MonthDetailActivity.startSportProgress(activity);
        activity.loadSportData(activity.currentYear, activity.currentMonth);
    }
}
