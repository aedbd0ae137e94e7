package com.huawei.bone.ui.details;

import com.huawei.bone.provider.SyncListener;

import java.util.Date;

/**
 * A sync of the month's data has ended: the month pages are built again around the selected day.
 */
class MonthSyncListener implements SyncListener
{
    private final DetailsActivity activity;

    MonthSyncListener(DetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSyncFinished(boolean success, int days)
    {
        activity.handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                activity.initMonthViews(new Date(activity.getSelectedTime()));
            }
        });
    }
}
