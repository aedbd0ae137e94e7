package com.huawei.bone.social.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.huawei.achievement.service.AchieveService;

/**
 * Holds the achievement service while the ranking share screen is bound to it, and asks it for the
 * user's data once bound.
 */
class AchieveServiceConnection implements ServiceConnection {

    private final RankShareListActivity activity;

    AchieveServiceConnection(RankShareListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        if (binder instanceof AchieveService.LocalBinder) {
            activity.achieveService = ((AchieveService.LocalBinder) binder).getService();
            activity.requestAchieveData();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.achieveService = null;
    }
}
