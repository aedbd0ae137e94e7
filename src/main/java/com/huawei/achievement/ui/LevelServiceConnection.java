/*
 * Connects the level screen to the service in a fixed order. The activity gets the service and
 * registers as observer. The total distance kept on the phone is then shown through the same
 * onResponse path that server answers take. The head picture is drawn, and only then is the server
 * asked for newer figures.
 */
package com.huawei.achievement.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.huawei.achievement.data.AchieveData;
import com.huawei.achievement.model.AchieveResponse;
import com.huawei.achievement.model.TotalReport;
import com.huawei.achievement.service.AchieveService;

import java.util.HashMap;

/**
 * Once the achievement service is bound, the level screen shows the level for the total distance
 * kept on the phone, listens for the server's newer figures and asks for them.
 */
class LevelServiceConnection implements ServiceConnection {

    private final AchieveLevelActivity activity;

    LevelServiceConnection(AchieveLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (!(service instanceof AchieveService.LocalBinder)) {
            return;
        }
        AchieveService achieveService = ((AchieveService.LocalBinder) service).getService();
        activity.achieveService = achieveService;
        achieveService.registerObserver(activity);
        TotalReport total = (TotalReport) achieveService.requestData(1, new HashMap<String, String>());
        // Wraps the local total as a response built with code 0, so onResponse fills the level as
        // it would from a server answer; with no stored total the level is worked out from 0.0 km.
        AchieveResponse local = new AchieveResponse(0);
        local.setData(AchieveData.builder().setTotalDistance(total != null ? total.getTotalDistance() : 0.0).build());
        activity.onResponse(0, local);
        activity.refreshHeadIcon();
        // The pull comes after registerObserver, so the server's answer can reach the activity as
        // observer.
        achieveService.pullData(0, new HashMap<String, String>());
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.achieveService = null;
    }
}
