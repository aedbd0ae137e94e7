package com.huawei.bone.ui.setting;

import com.huawei.connect.api.callback.ConnectionStateListener;

/**
 * Ends a running alarm sync as failed when the band disconnects (any state but 2).
 */
class AlarmClockConnectListener implements ConnectionStateListener {

    private final MultAlarmClockListActivity activity;

    AlarmClockConnectListener(MultAlarmClockListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectionStateChanged(int state) {
        if (state != 2) {
            activity.handler.sendEmptyMessage(DataSyncHandler.MSG_SYNC_FAILED);
        }
    }
}
