package com.huawei.bone.remote;

import android.content.Context;

import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.service.utils.ApiUtils;
import com.huawei.common.util.DeviceUtil;
import com.huawei.sdk.api.DeviceApi;
import com.huawei.wearable.api.callback.DeviceStateListener;

/**
 * One sync with the band over its SDK, on its own thread: it needs the band linked, and tells the
 * listener 0 when done or -102 when the band is not linked. A first sync is no longer first once
 * done.
 */
public class DataSyncTask {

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
                boolean linked = DeviceApi.getInstance(context).getConnectStatus(type) == DeviceApi.STATE_CONNECTED;
                if (cancelled) {
                    return;
                }
                if (linked && ApiUtils.takeFirstSync()) {
                    BOneDBUtil.setFirstSyncStatus(context, false);
                }
                DeviceStateListener current = listener;
                if (current != null) {
                    current.onSyncFinished(linked ? 0 : -102);
                }
            }
        }, "DataSyncTask").start();
    }

    public void cancel() {
        cancelled = true;
    }

    public void release() {
        listener = null;
    }
}
