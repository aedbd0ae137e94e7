package com.huawei.bone.ui.setting;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.huawei.bone.service.utils.DeviceManager;
import com.huawei.datadevicedata.datatypes.DeviceConnection;

/**
 * The phone-lost alert's link to the phone service; the service's binder is the band link that
 * is told when the alert ends.
 */
class LostServiceConnection implements ServiceConnection {

    private final PhoneLostAlertDialog activity;

    LostServiceConnection(PhoneLostAlertDialog activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.healthService = DeviceManager.getInstance(activity.context);
        if (service instanceof DeviceConnection) {
            activity.deviceInfo = (DeviceConnection) service;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.healthService = null;
        activity.deviceInfo = null;
    }
}
