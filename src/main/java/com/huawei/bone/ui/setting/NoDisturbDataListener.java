package com.huawei.bone.ui.setting;

import com.huawei.datadevicedata.callback.DataListener;

/**
 * Hands the band's answer to the no-disturb settings to the no-disturb screen's handler.
 */
class NoDisturbDataListener implements DataListener {

    private final NoDisturbSettingActivity activity;

    NoDisturbDataListener(NoDisturbSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        activity.handler.sendEmptyMessage(NoDisturbHandler.MSG_SAVED);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        activity.handler.sendEmptyMessage(NoDisturbHandler.MSG_FAILED);
    }
}
