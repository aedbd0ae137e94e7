package com.huawei.bone.ui.details;

import com.huawei.bone.provider.SyncListener;
import com.huawei.bone.util.DateUtil;

import java.util.Calendar;

/**
 * A sync of the month's data has ended: the shown month's stored sport and sleep are handed to
 * it and its loading icon is hidden. Building the month pages again here would load the month
 * again and call back here without end.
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
                Calendar month = Calendar.getInstance();
                month.setTime(DateUtil.parseDate(activity.getCurrentDay()));
                DaySyncListener.showStoredData(activity, month.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        });
    }
}
