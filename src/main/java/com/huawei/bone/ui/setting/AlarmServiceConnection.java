package com.huawei.bone.ui.setting;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.huawei.bone.service.utils.DeviceManager;

/**
 * The alarm settings screen's link to the phone service: once bound, it hears the band's
 * connection changes.
 */
class AlarmServiceConnection implements ServiceConnection {

    private final SettingAlarmActivity activity;

    AlarmServiceConnection(SettingAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.deviceManager = DeviceManager.getInstance(activity.context);
        activity.deviceManager.registerConnectionListener(activity.connectionListener);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
