package com.huawei.bone.ui.setting;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.huawei.bone.service.utils.DeviceManager;

/**
 * The goal screen's link to the phone service, through which the goal reaches the band.
 */
class GoalServiceConnection implements ServiceConnection {

    private final SetGoalActivity activity;

    GoalServiceConnection(SetGoalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.deviceManager = DeviceManager.getInstance(activity.context);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.deviceManager = null;
    }
}
