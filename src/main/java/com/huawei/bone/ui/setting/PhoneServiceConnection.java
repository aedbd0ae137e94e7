package com.huawei.bone.ui.setting;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.huawei.bone.service.utils.DeviceManager;

/**
 * The smart alarm screen's link to the phone service, through which it reaches the band.
 */
class PhoneServiceConnection implements ServiceConnection {

    private final SmartAlarmClockActivity activity;

    PhoneServiceConnection(SmartAlarmClockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.serviceHelper = DeviceManager.getInstance(activity.context);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.serviceHelper = null;
    }
}
