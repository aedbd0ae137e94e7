/*
 * Turns the band's reply to a restore request into RestoreHandler's MSG_SUCCESS or MSG_FAILED, so
 * the outcome is handled on the handler's thread.
 */
package com.huawei.bone.ui.setting;

import com.huawei.datadevicedata.callback.DataListener;

/**
 * Hands the band's answer to the restore request to the screen's handler.
 */
class RestoreDataListener implements DataListener {

    private final RestoreFactorySettingsActivity activity;

    RestoreDataListener(RestoreFactorySettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        activity.handler.sendEmptyMessage(RestoreHandler.MSG_SUCCESS);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        // The error code and message are not passed on; the handler only learns that the restore
        // failed.
        activity.handler.sendEmptyMessage(RestoreHandler.MSG_FAILED);
    }
}
