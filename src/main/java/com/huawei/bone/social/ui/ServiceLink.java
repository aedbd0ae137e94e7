package com.huawei.bone.social.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.huawei.achievement.service.AchieveService;

/**
 * Holds the achievement service while the profile page is bound to it, and loads its data once
 * bound.
 */
class ServiceLink implements ServiceConnection {

    private final UserProfileActivity activity;

    ServiceLink(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        if (binder instanceof AchieveService.LocalBinder) {
            activity.achieveService = ((AchieveService.LocalBinder) binder).getService();
            activity.loadAchieveData();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.achieveService = null;
    }
}
