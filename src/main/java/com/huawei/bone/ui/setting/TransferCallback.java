package com.huawei.bone.ui.setting;

import com.huawei.datadevicedata.datatypes.DeviceTransferCallback;

/**
 * The new firmware being sent to an N1, B0 or B3 band: the ring fills its first part
 * (progressWeight); once sent, the band applies it and the screen waits for it to come back; a
 * failed sending ends the update as failed.
 */
class TransferCallback implements DeviceTransferCallback {

    private final FirmwareUpgradeActivityNew activity;

    TransferCallback(FirmwareUpgradeActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onTransferProgress(int percent) {
        if (!activity.isFinishing()) {
            activity.showProgress(percent * activity.progressWeight / 100);
        }
    }

    @Override
    public void onTransferSuccess() {
        if (activity.upgradeHandler != null && !activity.isFinishing()) {
            activity.upgradeHandler.sendEmptyMessage(12);
        }
    }

    @Override
    public void onTransferFailed(int errorCode) {
        if (activity.upgradeHandler != null && !activity.isFinishing()) {
            android.os.Message message = activity.upgradeHandler.obtainMessage(6);
            message.arg1 = errorCode == -2 ? 104007 : errorCode;
            activity.upgradeHandler.sendMessage(message);
        }
    }
}
