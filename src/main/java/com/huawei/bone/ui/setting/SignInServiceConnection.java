package com.huawei.bone.ui.setting;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.huawei.bone.service.utils.DeviceManager;

/**
 * The alarm list's link to the phone service: once bound, the screen hears the band's replies
 * and connection changes.
 */
class SignInServiceConnection implements ServiceConnection {

    private final MultAlarmClockListActivity activity;

    SignInServiceConnection(MultAlarmClockListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.deviceService = DeviceManager.getInstance(activity.context);
        activity.deviceService.registerDataCallback(activity.getDeviceType(), activity.dataListener);
        activity.deviceService.registerConnectionListener(activity.connectionListener);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
