/*
 * Closes the main screen when it receives the "msg_close_MainActivity" broadcast.
 */
package com.huawei.bone.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "msg_close_MainActivity": the main screen closes.
 */
class CloseReceiver extends BroadcastReceiver
{
    private final MainActivity activity;

    CloseReceiver(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // A null intent or any other action is ignored.
        if (intent != null && "msg_close_MainActivity".equals(intent.getAction()))
        {
            activity.finish();
        }
    }
}
