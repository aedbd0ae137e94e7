/*
 * Sets the no-disturb screen's deviceServiceManager to the DeviceManager instance when the service
 * connects and clears it on disconnect. NoDisturbHandler reads that field to send the settings.
 */
package com.huawei.bone.ui.setting;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.huawei.bone.service.utils.DeviceManager;

/**
 * The no-disturb screen's link to the phone service, through which the settings reach the band.
 */
class NoDisturbServiceConnection implements ServiceConnection {

    private final NoDisturbSettingActivity activity;

    NoDisturbServiceConnection(NoDisturbSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.deviceServiceManager = DeviceManager.getInstance(activity.context);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // While this is null, a MSG_SEND in NoDisturbHandler turns into MSG_FAILED instead of
        // reaching the band.
        activity.deviceServiceManager = null;
    }
}
