package com.huawei.bone.ui;

import android.content.Intent;

/**
 * The device change is shown: the main screen opens for the new device and this screen closes.
 */
class FinishRunnable implements Runnable
{
    private final ChangeDeviceSuccessActivity activity;

    FinishRunnable(ChangeDeviceSuccessActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
