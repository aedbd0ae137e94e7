package com.huawei.bone.ui.details;

import android.widget.CompoundButton;

import java.util.Date;

/**
 * The day, week and month tabs of the details: the chosen one is marked and its pages are built
 * around the selected day.
 */
class DetailsTabChangeListener implements CompoundButton.OnCheckedChangeListener
{
    private final DetailsActivity activity;

    DetailsTabChangeListener(DetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (!isChecked)
        {
            return;
        }
        Date day = new Date(activity.getSelectedTime());
        if (buttonView == activity.dayRadioButton)
        {
            activity.showDay();
            activity.initDayViews(day);
        }
        else if (buttonView == activity.weekRadioButton)
        {
            activity.showWeek();
            activity.initWeekViews(day);
        }
        else if (buttonView == activity.monthRadioButton)
        {
            activity.showMonth();
            activity.initMonthViews(day);
        }
    }
}
