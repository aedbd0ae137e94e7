package com.huawei.bone.ui.details;

import android.view.View;

/**
 * The calorie tab of the month sport chart: the chart shows calories (data types below 20).
 */
class CaloryClickListener implements View.OnClickListener
{
    private final MonthDetailActivity activity;

    CaloryClickListener(MonthDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.caloryTab.setChecked(true);
        activity.stepTab.setChecked(false);
        activity.sportChart.dataType = 10;
        MonthDetailActivity.clearSportChart(activity);
        MonthDetailActivity.startSportProgress(activity);
        activity.loadSportData(activity.currentYear, activity.currentMonth);
    }
}
