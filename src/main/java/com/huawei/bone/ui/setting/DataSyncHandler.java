/*
 * Runs the alarm list's sync on the handler's thread. A start message either hands the alarms and
 * callback to the device service or, with no service or sync off, becomes a failure message. The
 * callback's result later arrives as done or failed.
 */
package com.huawei.bone.ui.setting;

import android.os.Handler;
import android.os.Message;

/**
 * The alarm list's sync: 3 sends the alarms to the band, 2 is its success and 1 its failure,
 * either of which closes the waiting dialog.
 */
class DataSyncHandler extends Handler {

    static final int MSG_SYNC_FAILED = 1;

    static final int MSG_SYNC_DONE = 2;

    static final int MSG_START_SYNC = 3;

    private final MultAlarmClockListActivity activity;

    DataSyncHandler(MultAlarmClockListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SYNC_FAILED:
                activity.dismissWaitingDialog();
                activity.showSyncFailedToast();
                break;
            case MSG_SYNC_DONE:
                activity.onSyncSuccess();
                break;
            case MSG_START_SYNC:
                if (activity.deviceService == null || !activity.isSyncEnabled()) {
                    // Queued rather than handled inline, so this failure takes the same path as
                    // one the band reports.
                    sendEmptyMessage(MSG_SYNC_FAILED);
                } else {
                    activity.deviceService.syncAlarmClocks(activity.alarmClocks, activity.dataCallback);
                }
                break;
            default:
                break;
        }
    }
}
