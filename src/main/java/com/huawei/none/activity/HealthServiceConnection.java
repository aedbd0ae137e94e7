package com.huawei.none.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Once the phone service is bound, the headset's songs are shown; a lost service forgets them.
 */
class HealthServiceConnection implements ServiceConnection {

    private final N1MusicManagementActivity activity;

    HealthServiceConnection(N1MusicManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.handler.sendEmptyMessage(MusicHandler.MSG_HEADSET_CHANGED);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.musicConfig.setHeadsetInfo(null);
    }
}
