package com.huawei.bone.ui.setting;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.huawei.bone.service.utils.DeviceManager;

/**
 * The restore screen's link to the phone service: once bound, the band is reached through the
 * device manager, whose connection changes the screen follows.
 */
class RestoreServiceConnection implements ServiceConnection {

    private final RestoreFactorySettingsActivity activity;

    RestoreServiceConnection(RestoreFactorySettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.healthService = DeviceManager.getInstance(activity.context);
        activity.healthService.registerConnectionListener(activity.deviceCallback);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.healthService = null;
    }
}
