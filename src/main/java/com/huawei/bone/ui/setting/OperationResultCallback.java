package com.huawei.bone.ui.setting;

import com.huawei.healthcloud.IOperationResult;

/**
 * Hands the cloud's answer to an erase request to the About screen's handler, on its thread.
 */
class OperationResultCallback implements IOperationResult {

    private final AboutActivity activity;

    OperationResultCallback(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void operationResult(String retString, boolean isSuccessed) {
        activity.handler.sendEmptyMessage(isSuccessed ? AboutHandler.MSG_ERASE_SUCCESS : AboutHandler.MSG_ERASE_FAILED);
    }
}
