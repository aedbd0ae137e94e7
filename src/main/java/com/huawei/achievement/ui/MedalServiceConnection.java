/*
 * Connects the medal wall to the service in order: the service is stored, huid is read, the
 * observer is registered, the locally kept medals are shown through onResponse, and then the
 * server is asked. When nothing is stored locally, that step is skipped and the wall stays as it
 * was until the server answers.
 */
package com.huawei.achievement.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.huawei.achievement.model.AchieveInfo;
import com.huawei.achievement.model.AchieveResponse;
import com.huawei.achievement.data.AchieveData;
import com.huawei.achievement.service.AchieveService;

import java.util.HashMap;

/**
 * Once the achievement service is bound, the medal wall shows the medals kept on the phone and
 * listens for the server's newer ones, which it asks for.
 */
class MedalServiceConnection implements ServiceConnection {

    private final AchieveMedalActivity activity;

    MedalServiceConnection(AchieveMedalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (!(service instanceof AchieveService.LocalBinder)) {
            return;
        }
        AchieveService achieveService = ((AchieveService.LocalBinder) service).getService();
        activity.achieveService = achieveService;
        // huid is read before any data is requested, so it is already set when results reach the
        // activity.
        activity.huid = activity.getHuid();
        achieveService.registerObserver(activity);
        AchieveInfo info = (AchieveInfo) achieveService.requestData(5, new HashMap<String, String>());
        if (info != null) {
            // The stored medals are wrapped as a response with code 0, so onResponse fills the
            // wall the same way a server answer would.
            AchieveResponse local = new AchieveResponse(0);
            local.setData(AchieveData.builder().setMedals(info.getMedals()).build());
            activity.onResponse(0, local);
        }
        achieveService.pullData(0, new HashMap<String, String>());
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.achieveService = null;
    }
}
