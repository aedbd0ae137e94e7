package com.huawei.uploadlog.logupload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives the log upload alarm ("com.huawei.uploadlog"). Logs go to the maker's server, which is
 * not rebuilt: the alarm is only noted.
 */
public class LocalAlarmReceiver extends BroadcastReceiver
{
    public static final String ACTION_UPLOAD_LOG = "com.huawei.uploadlog";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent != null && ACTION_UPLOAD_LOG.equals(intent.getAction()))
        {
            Log.i("LocalAlarmReceiver", "log upload alarm: no log server here");
        }
    }
}
