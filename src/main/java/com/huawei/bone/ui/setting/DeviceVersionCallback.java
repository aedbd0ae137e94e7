package com.huawei.bone.ui.setting;

import android.text.TextUtils;

import com.huawei.bone.R;
import com.huawei.bone.util.BOneUtil;
import com.huawei.datadevicedata.callback.DataListener;

/**
 * The version the band reports once it is back after the update: the new one ends the update as
 * done (a click then closes the screen); another, or no answer, is asked for again (message 14)
 * up to three times, then the update failed.
 */
class DeviceVersionCallback implements DataListener {

    static final long RETRY_DELAY_MS = 3000L;

    private final FirmwareUpgradeActivityNew activity;

    DeviceVersionCallback(FirmwareUpgradeActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        String version = data == null ? null : data.toString();
        if (!TextUtils.isEmpty(version) && version.equals(activity.newBandName)) {
            BOneUtil.setDeviceVersion(activity, version);
            activity.upgradeDone = true;
            activity.showUpgradeSuccess(version);
            activity.handleUpgradeDone();
            activity.bandUpdateStatus = 6;
        } else {
            retry();
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        retry();
    }

    private void retry() {
        if (activity.upgradeHandler == null || activity.isFinishing()) {
            return;
        }
        if (activity.versionRequestCount < UpgradeHandler.MAX_RETRY) {
            activity.upgradeHandler.sendEmptyMessageDelayed(14, RETRY_DELAY_MS);
        } else {
            activity.doUpgradeFailed(activity.getString(R.string.settings_firmware_upgrade_verify_image_failed));
        }
    }
}
