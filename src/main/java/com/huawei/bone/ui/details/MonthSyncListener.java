package com.huawei.bone.ui.details;

import com.huawei.bone.provider.SyncListener;

/**
 * A sync of the month's data has ended: the shown month's loading icon is hidden. Building the
 * month pages again here would load the month again and call back here without end.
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
                activity.showLoadingIcon(activity.getCurrentDay(), 30, false);
            }
        });
    }
}
