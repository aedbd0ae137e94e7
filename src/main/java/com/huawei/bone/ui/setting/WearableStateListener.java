package com.huawei.bone.ui.setting;

import com.huawei.connect.api.callback.ConnectionStateListener;

/**
 * Ends a running alarm sync as failed when the band disconnects (any state but 2).
 */
class WearableStateListener implements ConnectionStateListener {

    private final SettingAlarmActivity activity;

    WearableStateListener(SettingAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectionStateChanged(int state) {
        if (state != 2) {
            activity.handler.sendEmptyMessage(SendMessageHandler.MSG_FAILED);
        }
    }
}
