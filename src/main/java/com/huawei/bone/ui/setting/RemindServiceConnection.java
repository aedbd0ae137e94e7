package com.huawei.bone.ui.setting;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Shows the stored moving reminder once the phone service, which sends it to the band, is bound.
 */
class RemindServiceConnection implements ServiceConnection {

    private final MovingRemindActivity activity;

    RemindServiceConnection(MovingRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.updateUI();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
