package com.huawei.bone.ui.setting;

import com.huawei.datadevicedata.callback.DataListener;

/**
 * The band's answer to the smart alarm sent from the alarm settings screen: closes the waiting
 * dialog with the success or failure toast.
 */
class UserInfoSaveCallback implements DataListener {

    private final SettingAlarmActivity activity;

    UserInfoSaveCallback(SettingAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        activity.handler.sendEmptyMessage(SendMessageHandler.MSG_DONE);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        activity.handler.sendEmptyMessage(SendMessageHandler.MSG_FAILED);
    }
}
