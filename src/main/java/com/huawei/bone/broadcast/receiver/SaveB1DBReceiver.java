/*
 * Receives the save-data broadcast from a plug-in, writes its user id, data list and frame count
 * through B1DataProvider, then marks a sync as in progress on ReceiveAndSaveDataService and
 * notifies a listener if one is registered. The listener is a static field shared by all instances
 * through setCallback and clearCallback, so the last one registered wins and it stays set until
 * cleared.
 */
package com.huawei.bone.broadcast.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.bone.provider.B1DataProvider;
import com.huawei.bone.service.ReceiveAndSaveDataService;
import com.huawei.common.util.LogUtil;

import java.util.ArrayList;

public class SaveB1DBReceiver extends BroadcastReceiver {
    private static DataReceiveListener callback;

    public static void setCallback(DataReceiveListener listener) {
        callback = listener;
    }

    public static void clearCallback() {
        callback = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtil.debug(context, "SaveB1DBReceiver", new String[]{"Receiver: action = " + action});
        if ("com.huawei.bone.plugin.action.saveB1data".equals(action)) {
            // Saving runs synchronously before the flag and the callback, so the listener is
            // notified only after the data has been handed to the provider.
            saveB1Data(context, intent);
            ReceiveAndSaveDataService.setSyncInProgress(true);
            if (callback != null) {
                callback.onDataSaved();
            }
        }
    }

    /** Stores the band's days that the band's plug-in handed over: its data_list, for its user_id. */
    public static void saveB1Data(Context context, Intent intent) {
        String userIDFromDB = intent.getStringExtra("user_id");
        ArrayList list = (ArrayList) intent.getSerializableExtra("data_list");
        int frameCount = intent.getIntExtra("frame_count", 0);
        LogUtil.debug(context, "SaveB1DBReceiver", new String[]{"Receiver: userIDFromDB = " + userIDFromDB + ";frameCount:" + frameCount});
        new B1DataProvider(context).saveB1Data(userIDFromDB, list, frameCount);
    }
}
