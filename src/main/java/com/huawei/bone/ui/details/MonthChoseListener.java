/*
 * Handles a month picked on the month details screen: stores it as the current year and month,
 * clears both charts, shows their progress, then reloads sleep and sport for that month.
 */
package com.huawei.bone.ui.details;

import com.huawei.bone.view.details.OnEnumChoseChangedListener;

/**
 * Another month chosen: both charts are cleared and read again for it.
 */
class MonthChoseListener implements OnEnumChoseChangedListener
{
    private final MonthDetailActivity activity;

    MonthChoseListener(MonthDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onEnumChoseChanged(int year, int monthIndex)
    {
        activity.currentYear = year;
        // The chooser counts January as 0, while the loads take 1 for January, so index 2 becomes
        // month 3.
        activity.currentMonth = monthIndex + 1;
        activity.selectedYear = year;
        MonthDetailActivity.clearSleepChart(activity);
        MonthDetailActivity.clearSportChart(activity);
        activity.showSleepProgress(true);
        MonthDetailActivity.startSportProgress(activity);
        activity.loadSleepData(year, monthIndex + 1);
        activity.loadSportData(year, monthIndex + 1);
    }
}
