package com.huawei.bone.ui.details;

import com.huawei.bone.provider.SyncListener;

/**
 * A sync of the day's data has ended: the selected day is read again.
 */
class DaySyncListener implements SyncListener
{
    private final DetailsActivity activity;

    DaySyncListener(DetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSyncFinished(boolean success, final int days)
    {
        activity.handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                activity.loadDayData(activity.getSelectedTime());
            }
        });
    }
}
