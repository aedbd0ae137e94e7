package com.huawei.bone.ui.details;

import com.huawei.bone.view.details.OnEnumChoseChangedListener;

/**
 * Another month chosen on the month details: its sport and sleep parts show it.
 */
class MonthSwitchListener implements OnEnumChoseChangedListener
{
    private final MonthDetailMainActivity activity;

    MonthSwitchListener(MonthDetailMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onEnumChoseChanged(int year, int monthIndex)
    {
        if (activity.sportFragment != null)
        {
            activity.sportFragment.showMonth(year, monthIndex);
        }
        if (activity.sleepFragment != null)
        {
            activity.sleepFragment.showMonth(year, monthIndex);
        }
    }
}
