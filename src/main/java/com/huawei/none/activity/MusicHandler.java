package com.huawei.none.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows the headset's songs again once they have changed (MSG_HEADSET_CHANGED), while the screen
 * is open.
 */
class MusicHandler extends Handler {

    static final int MSG_HEADSET_CHANGED = 1;

    private final N1MusicManagementActivity activity;

    MusicHandler(N1MusicManagementActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_HEADSET_CHANGED && activity.musicConfig != null && activity.musicConfig.isManagementActive) {
            activity.showHeadsetLayout();
        }
    }
}
