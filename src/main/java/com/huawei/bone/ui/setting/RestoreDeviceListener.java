package com.huawei.bone.ui.setting;

import com.huawei.connect.api.callback.ConnectionStateListener;

/**
 * Ends the restore screen with a failure when the band disconnects (any state but 2).
 */
class RestoreDeviceListener implements ConnectionStateListener {

    private final RestoreFactorySettingsActivity activity;

    RestoreDeviceListener(RestoreFactorySettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectionStateChanged(int state) {
        if (state != 2) {
            activity.handler.sendEmptyMessage(RestoreHandler.MSG_FAILED);
        }
    }
}
