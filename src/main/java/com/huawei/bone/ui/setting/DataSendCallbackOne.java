package com.huawei.bone.ui.setting;

import com.huawei.datadevicedata.callback.DataListener;

/**
 * Hands a reply of the band (raw bytes) to the alarm settings screen, which sends the next alarm
 * command on it; a failed send ends the sync.
 */
class DataSendCallbackOne implements DataListener {

    private final SettingAlarmActivity activity;

    DataSendCallbackOne(SettingAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        if (data instanceof byte[]) {
            activity.onClockCommand(0, (byte[]) data);
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        activity.handler.sendEmptyMessage(SendMessageHandler.MSG_FAILED);
    }
}
