package com.huawei.bone.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.bone.R;

/**
 * Shows the update's progress (a step of the bar each transfer step) and closes the screen when
 * the update is over.
 */
class UpgradeStatusHandler extends Handler
{
    static final int MSG_PROGRESS = 1;

    static final int MSG_DONE = 2;

    private final UpgradeProgressActivity activity;

    UpgradeStatusHandler(UpgradeProgressActivity activity)
    {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (activity.isFinishing())
        {
            return;
        }
        if (msg.what == MSG_PROGRESS)
        {
            activity.progressBar.incrementProgressBy(1);
            activity.upgradeText.setText(activity.getString(R.string.band_upgrade_progress,
                    activity.progressBar.getProgress()));
        }
        else if (msg.what == MSG_DONE)
        {
            activity.finish();
        }
    }
}
