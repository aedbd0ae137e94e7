package com.huawei.bone.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.common.util.LogUtil;

/**
 * Starts the PhoneService, and the notification of the day's sport, when a broadcast is received.
 */
public class BootReceiver extends BroadcastReceiver {
    private final String tag = BootReceiver.class.toString();

    /**
     * Starts PhoneService for every broadcast delivered here; the intent action is not checked.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.info(tag, new String[] { "BootReceiver Start" });
        Intent startServiceIntent = new Intent(context, PhoneService.class);
        context.startService(startServiceIntent);
        LogUtil.info(tag, new String[] { "start PhoneService" });
        // The notification of the day's sport stays in the status bar from the start.
        context.startService(new Intent(context, InvoKNotificationService.class));
    }
}
