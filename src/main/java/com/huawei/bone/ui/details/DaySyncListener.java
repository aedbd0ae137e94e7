package com.huawei.bone.ui.details;

import com.huawei.bone.provider.SyncListener;

/**
 * A sync of the day's data has ended: the selected day's loading icon is hidden. Loading the day
 * again here would sync again and call back here without end.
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
                activity.showLoadingIcon(activity.getCurrentDay(), 1, false);
            }
        });
    }
}
