package com.huawei.bone.remote;

import android.content.Context;

import com.huawei.bone.broadcast.receiver.DataReceiveListener;
import com.huawei.bone.broadcast.receiver.SaveB1DBReceiver;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.service.ReceiveAndSaveDataService;
import com.huawei.bone.service.utils.ApiUtils;
import com.huawei.common.util.DeviceUtil;
import com.huawei.sdk.api.DeviceApi;
import com.huawei.wearable.api.callback.DeviceStateListener;

/**
 * One sync with the band over its SDK: the task asks the band's plug-in to sync, which reads the
 * band and hands its days over (the saveB1data and savedata broadcasts, whose receivers store
 * them). The task needs the band linked, and tells the listener 0 once the band's data is stored,
 * or -102 at once when the band is not linked. A first sync is no longer first once done.
 */
public class DataSyncTask implements DataReceiveListener {

    private final Context context;

    private DeviceStateListener listener;

    private volatile boolean cancelled;

    public DataSyncTask(Context context) {
        this.context = context;
    }

    public void setDeviceStateListener(DeviceStateListener listener) {
        this.listener = listener;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int type = DeviceUtil.getDeviceType(context);
                DeviceApi api = DeviceApi.getInstance(context);
                boolean linked = api.getConnectStatus(type) == DeviceApi.STATE_CONNECTED;
                if (cancelled) {
                    return;
                }
                if (linked) {
                    SaveB1DBReceiver.setCallback(DataSyncTask.this);
                    ReceiveAndSaveDataService.setDataListener(DataSyncTask.this);
                    api.startSync(type);
                } else {
                    report(-102);
                }
            }
        }, "DataSyncTask").start();
    }

    /** The band's data is stored: the sync is done. */
    @Override
    public void onDataSaved() {
        unhook();
        if (cancelled) {
            return;
        }
        if (ApiUtils.takeFirstSync()) {
            BOneDBUtil.setFirstSyncStatus(context, false);
        }
        report(0);
    }

    private void report(int result) {
        DeviceStateListener current = listener;
        if (current != null) {
            current.onSyncFinished(result);
        }
    }

    public void cancel() {
        cancelled = true;
    }

    public void release() {
        unhook();
        listener = null;
    }

    private static void unhook() {
        SaveB1DBReceiver.clearCallback();
        ReceiveAndSaveDataService.clearDataListener();
    }
}
