/*
 * Forwards plug-in save-data broadcasts to ReceiveAndSaveDataService by copying all of the
 * broadcast's extras into a service intent and starting it.
 */
package com.huawei.bone.broadcast.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.bone.service.ReceiveAndSaveDataService;
import com.huawei.common.util.LogUtil;

public class SyncDataToDBReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtil.debug(context, "SyncDataToDBReceiver", new String[]{"mReceiver: action = " + action});
        if ("com.huawei.bone.plugin.action.savedata".equals(action)) {
            Intent saveDataIntent = new Intent(context, ReceiveAndSaveDataService.class);
            saveDataIntent.putExtras(intent);
            // Re-puts OPERATION_CODE as an int, defaulting to -1 when the broadcast lacked it, so
            // the service always finds an int under that key.
            saveDataIntent.putExtra("OPERATION_CODE", intent.getIntExtra("OPERATION_CODE", -1));
            context.startService(saveDataIntent);
        }
    }
}
