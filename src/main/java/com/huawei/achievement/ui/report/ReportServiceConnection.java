package com.huawei.achievement.ui.report;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.huawei.achievement.service.AchieveService;

/**
 * Once the achievement service is bound, the report screen listens for the server's answers and
 * lets the waiting report load go on.
 */
class ReportServiceConnection implements ServiceConnection {

    private final ReportActivity activity;

    ReportServiceConnection(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (!(service instanceof AchieveService.LocalBinder)) {
            return;
        }
        activity.service = ((AchieveService.LocalBinder) service).getService();
        activity.service.registerObserver(activity);
        activity.wakeWaiter();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.service = null;
    }
}
