/*
 * Switches the month sport chart to steps. The step tab becomes checked and the calorie tab
 * unchecked, the chart's data type is set to 20, and the chart is cleared and then reread for the
 * shown month behind the sport wait.
 */
package com.huawei.bone.ui.details;

import android.view.View;

/**
 * The step tab of the month sport chart: the chart shows steps.
 */
class StepClickListener implements View.OnClickListener
{
    private final MonthDetailActivity activity;

    StepClickListener(MonthDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.caloryTab.setChecked(false);
        activity.stepTab.setChecked(true);
        activity.sportChart.dataType = 20;
        MonthDetailActivity.clearSportChart(activity);
        MonthDetailActivity.startSportProgress(activity);
        activity.loadSportData(activity.currentYear, activity.currentMonth);
    }
}
