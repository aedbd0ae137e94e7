package com.huawei.bone.ui.setting;

import android.os.Handler;
import android.os.Message;

/**
 * Raises the phone-lost ring one step at a time (message 0, every 800 ms).
 */
class RingHandler extends Handler {

    private final PhoneLostAlertDialog activity;

    RingHandler(PhoneLostAlertDialog activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.increaseRingVolume(Long.valueOf(800L));
        }
    }
}
