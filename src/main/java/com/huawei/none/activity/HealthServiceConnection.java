package com.huawei.none.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.huawei.common.util.DeviceUtil;

/**
 * Once the phone service is bound, the headset's reports are listened to and its songs are shown;
 * a lost service forgets them.
 */
class HealthServiceConnection implements ServiceConnection {

    private final N1MusicManagementActivity activity;

    HealthServiceConnection(N1MusicManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // From now on the headset's reports reach the screen.
        activity.healthServiceManager.registerCallback(DeviceUtil.getDeviceIdentifier(activity.context),
                activity.deviceDataCallback, "N1MMActivity");
        activity.handler.sendEmptyMessage(MusicHandler.MSG_HEADSET_CHANGED);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.musicConfig.setHeadsetInfo(null);
    }
}
