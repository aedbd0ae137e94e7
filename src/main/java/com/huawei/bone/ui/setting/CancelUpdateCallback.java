package com.huawei.bone.ui.setting;

import com.huawei.common.util.LogUtil;
import com.huawei.datadevicedata.callback.DataListener;

/**
 * The band stopped taking the new firmware: no update is in progress any more.
 */
class CancelUpdateCallback implements DataListener {

    CancelUpdateCallback(FirmwareUpgradeActivityNew activity) {
    }

    @Override
    public void onSuccess(Object data) {
        FirmwareUpgradeActivityNew.upgradeInProgress = false;
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        LogUtil.error("FirmwareUpgradeActivityNew", "cancelUpdate failed: " + errorCode + " " + errorMessage);
    }
}
