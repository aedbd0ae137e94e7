package com.huawei.achievement.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.huawei.achievement.model.AchieveListResult;
import com.huawei.achievement.service.AchieveService;

import java.util.HashMap;

/**
 * Once the achievement service is bound, the kaka screen shows the records kept on the phone,
 * listens for the server's answers and asks for newer points and records.
 */
class AchieveServiceConnection implements ServiceConnection {

    private final AchieveKaKaActivity activity;

    AchieveServiceConnection(AchieveKaKaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (!(service instanceof AchieveService.LocalBinder)) {
            return;
        }
        activity.service = ((AchieveService.LocalBinder) service).getService();
        activity.service.registerObserver(activity);
        activity.achieveList = (AchieveListResult) activity.service.requestData(6, new HashMap<String, String>());
        activity.refreshData();
        activity.refreshAchieve();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.service = null;
    }
}
