/*
 * Drives the alarm screen's sync with the band through three messages. MSG_START_SYNC checks that
 * a device manager exists and that sync is enabled, then sends the alarm list. The device's result
 * code comes back through a DataListener and is posted back as MSG_DONE or MSG_FAILED, which this
 * handler then handles on its own thread.
 */
package com.huawei.bone.ui.setting;

import android.os.Handler;
import android.os.Message;

import com.huawei.datadevicedata.listener.DataListener;

/**
 * The alarm settings screen's sync: 3 sends the alarms to the band, 2 is a success and 1 a
 * failure, either of which closes the waiting dialog.
 */
class SendMessageHandler extends Handler {

    static final int MSG_FAILED = 1;

    static final int MSG_DONE = 2;

    static final int MSG_START_SYNC = 3;

    private final SettingAlarmActivity activity;

    SendMessageHandler(SettingAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_FAILED:
                activity.dismissWaitingDialog();
                activity.showSyncFailedToast();
                break;
            case MSG_DONE:
                activity.onSyncSuccess();
                break;
            case MSG_START_SYNC:
                // Without a device manager, or with sync disabled, the sync fails at once, so the
                // waiting dialog still closes.
                if (activity.deviceManager == null || !activity.isSyncEnabled()) {
                    sendEmptyMessage(MSG_FAILED);
                } else {
                    activity.deviceManager.syncAlarmClocks(activity.alarmClocks, new DataListener() {
                        @Override
                        public void onSyncData(int result) {
                            // Result 0 counts as success and any other code, e.g. 1, as failure;
                            // posting a message moves the answer onto the handler's thread.
                            sendEmptyMessage(result == 0 ? MSG_DONE : MSG_FAILED);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }
}
