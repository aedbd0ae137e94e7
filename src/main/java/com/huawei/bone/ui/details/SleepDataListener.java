/*
 * Takes a month of loaded data and posts its display to the month screen's UI handler, where type
 * 1 is shown as the sleep chart and average and any other type as sport.
 */
package com.huawei.bone.ui.details;

import java.util.ArrayList;

/**
 * A month of data is read: the month screen shows it (on its main thread).
 */
class SleepDataListener implements MonthDataCallback
{
    private final MonthDetailActivity activity;

    SleepDataListener(MonthDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDataLoaded(final int type, final ArrayList<?> list)
    {
        activity.uiHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Type 1 is sleep in MonthDataLoader's numbering, and 2 is sport.
                if (type == 1)
                {
                    // Each call gets its own Object-typed copy of the list.
                    MonthDetailActivity.onSleepDataLoaded(activity, new ArrayList<Object>(list));
                    MonthDetailActivity.updateSleepAverage(activity, new ArrayList<Object>(list));
                }
                else
                {
                    MonthDetailActivity.onSportDataLoaded(activity, new ArrayList<Object>(list));
                }
            }
        });
    }
}
