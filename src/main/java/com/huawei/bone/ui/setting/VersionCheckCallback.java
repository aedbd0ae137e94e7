package com.huawei.bone.ui.setting;

import android.content.Intent;
import android.os.Message;

import com.huawei.bone.service.UpdateBandService;
import com.huawei.common.util.DeviceUtil;
import com.huawei.datadevicedata.callback.DataListener;

/**
 * The band's version, for the band update screen's check: the update service looks for newer
 * firmware for it (its answer comes as broadcasts); without it the check failed as not connected.
 */
class VersionCheckCallback implements DataListener {

    private final FirmwareUpgradeActivityNew activity;

    VersionCheckCallback(FirmwareUpgradeActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        Intent intent = new Intent(activity, UpdateBandService.class);
        intent.setAction("action_band_manual_check_new_version");
        intent.putExtra("extra_band_version", data == null ? DeviceUtil.getDeviceVersion(activity) : data.toString());
        intent.putExtra("extra_band_imei", DeviceUtil.getDeviceImei(activity));
        activity.startService(intent);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        if (activity.upgradeHandler != null) {
            Message message = activity.upgradeHandler.obtainMessage(2);
            message.arg1 = 1005;
            activity.upgradeHandler.sendMessage(message);
        }
    }
}
