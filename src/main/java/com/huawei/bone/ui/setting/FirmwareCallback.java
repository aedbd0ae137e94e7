package com.huawei.bone.ui.setting;

import com.huawei.datadevicedata.datatypes.DeviceDataCallback;

/**
 * Hears a B3 band while its new firmware is sent: a link lost during the sending ends the update
 * as failed.
 */
class FirmwareCallback implements DeviceDataCallback {

    private final FirmwareUpgradeActivityNew activity;

    FirmwareCallback(FirmwareUpgradeActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectionState(int state) {
        if (state != 2 && activity.bandUpdateStatus == 5 && FirmwareUpgradeActivityNew.upgradeInProgress
                && !activity.reconnectPending && activity.upgradeHandler != null) {
            activity.upgradeHandler.sendEmptyMessage(13);
        }
    }
}
