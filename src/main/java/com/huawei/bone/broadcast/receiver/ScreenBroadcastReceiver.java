/*
 * Starts PhoneService whenever the device is unlocked (USER_PRESENT) so the service can reconnect,
 * logging a null intent and swallowing any exception thrown while starting the service.
 */
package com.huawei.bone.broadcast.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.bone.service.PhoneService;
import com.huawei.common.util.LogUtil;

public class ScreenBroadcastReceiver extends BroadcastReceiver {
    private Context context;

    public ScreenBroadcastReceiver() {
        this.context = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored before the try block so both the null-intent log and the exception log have a
        // context.
        this.context = context;
        try {
            if (intent == null) {
                LogUtil.info(this.context, "ScreenBroadcastReceiver", new String[]{"onReceive(): intent is null!"});
            } else if ("android.intent.action.USER_PRESENT".equals(intent.getAction())) {
                // startService on a service that is already running delivers another start request
                // rather than a second instance, so repeated unlocks reuse one service.
                context.startService(new Intent(context, PhoneService.class));
                LogUtil.debug(this.context, "ScreenBroadcastReceiver", new String[]{"ScreenBroadcastReceiver : start PhoneService to reconnect"});
            }
        } catch (Exception e) {
            LogUtil.debug(this.context, "ScreenBroadcastReceiver", new String[]{"onReceive  exception" + e.getMessage()});
        }
    }
}
