/*
 * Turns the version a band reports into the upgrade screen's next step on that screen's handler.
 * It cancels the pending command time-out and stores any version read, then queues message 2 with
 * the version when it equals dfuVersion, or message 0 otherwise.
 */
package com.huawei.bone.ui.setting;

import android.os.Message;
import android.text.TextUtils;

import com.huawei.bone.util.BOneUtil;
import com.huawei.datadevicedata.callback.IDeviceDataCallback;

/**
 * The version a B1 or B2 band reports after the upgrade: the new one (the file's) ends the
 * upgrade as done, another is asked for again.
 */
class VersionDataCallback implements IDeviceDataCallback {

    private final FirmwareUpgradeActivity activity;

    VersionDataCallback(FirmwareUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final int errorCode, final Object data) {
        // Posting moves the work onto the handler's looper, so it runs in order with the handler's
        // own time-out messages.
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                // The band answered, so the command time-out (6) must not fire and resend.
                activity.handler.removeMessages(6);
                FirmwareUpgradeActivity.resetCommandStep(activity);
                // A non-zero errorCode or null data gives null, which never matches and so leads
                // to message 0.
                String version = errorCode == 0 && data != null ? data.toString() : null;
                Message message = activity.handler.obtainMessage();
                // For message 2 the handler hands this version to upgradeSucceed.
                message.obj = version;
                if (!TextUtils.isEmpty(version)) {
                    BOneUtil.setCheckBandNewVersion(activity, version);
                    BOneUtil.setDeviceVersion(activity, version);
                }
                if (!TextUtils.isEmpty(version) && version.equals(activity.dfuVersion)) {
                    message.what = 2;
                    activity.sendUpgradeDoneBroadcast();
                } else {
                    message.what = 0;
                }
                activity.handler.sendMessage(message);
            }
        });
    }
}
