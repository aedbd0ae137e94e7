package com.huawei.bone.ui.setting;

import com.huawei.datadevicedata.callback.DataListener;

/**
 * Hands the band's answer while it is asked for its state to the no-disturb screen's handler.
 */
class NoDisturbStateListener implements DataListener {

    private final NoDisturbSettingActivity activity;

    NoDisturbStateListener(NoDisturbSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        // A state read saves nothing: it only ends the wait, the screen stays open.
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                activity.dismissWaitingDialog();
            }
        });
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        activity.handler.sendEmptyMessage(NoDisturbHandler.MSG_FAILED);
    }
}
