package com.huawei.bone.ui.setting;

import android.os.Handler;
import android.os.Message;

import com.huawei.bone.R;
import com.huawei.bone.util.BOneUtil;

/**
 * The steps and time-outs of a band firmware upgrade screen.
 * <p>
 * FirmwareUpgradeActivity: 0 the band reports another version than the one sent (asked again, up
 * to three times), 2 it reports the new one (done), 3 check again that the headset profiles are
 * off, 4 the band did not start erasing, 5 the band did not come back after applying the image,
 * 6 the band did not answer a command (sent again, up to three times), 7 ask the band for its
 * version again, 8 the band applied the image: set it up again.
 * <p>
 * FirmwareUpgradeActivityNew: 2 the check failed (arg1 1005: the band is not connected) or the
 * change log did not come, 6 the file could not be sent (arg1 104007: the band is not
 * connected), 8 the band did not come back, 12 the band applies the image: wait for it and
 * connect again, 13 the band disconnected, 14 ask the band for its version.
 */
class UpgradeHandler extends Handler {

    static final int MAX_RETRY = 3;

    static final long RETRY_DELAY_MS = 2000L;

    static final long COMMAND_TIMEOUT_MS = 10000L;

    private final FirmwareUpgradeActivity activity;

    private final FirmwareUpgradeActivityNew newActivity;

    UpgradeHandler(FirmwareUpgradeActivity activity) {
        this.activity = activity;
        this.newActivity = null;
    }

    UpgradeHandler(FirmwareUpgradeActivityNew activity) {
        this.activity = null;
        this.newActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity != null) {
            if (!activity.isFinishing()) {
                handleUpgradeMessage(msg);
            }
        } else if (!newActivity.isFinishing()) {
            handleNewUpgradeMessage(msg);
        }
    }

    private void handleUpgradeMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.retryCount++;
                if (activity.retryCount <= MAX_RETRY) {
                    sendEmptyMessageDelayed(7, RETRY_DELAY_MS);
                } else {
                    FirmwareUpgradeActivity.reportError(activity, R.string.settings_firmware_upgrade_verify_image_failed);
                }
                break;
            case 7:
                activity.requestDeviceVersion();
                sendEmptyMessageDelayed(6, COMMAND_TIMEOUT_MS);
                break;
            case 2:
                removeMessages(5);
                removeMessages(6);
                FirmwareUpgradeActivity.stopUpgrading(activity);
                FirmwareUpgradeActivity.configDeviceDone(activity);
                FirmwareUpgradeActivity.upgradeSucceed(activity, String.valueOf(msg.obj));
                break;
            case 3:
                if (activity.checkProfileDisConnected()) {
                    activity.restartDeviceCheck();
                } else {
                    sendEmptyMessageDelayed(3, 500L);
                }
                break;
            case 4:
                FirmwareUpgradeActivity.reportError(activity, R.string.settings_firmware_upgrade_connect_band_failed);
                break;
            case 5:
                removeMessages(6);
                FirmwareUpgradeActivity.reportError(activity, R.string.settings_firmware_upgrade_disconnected);
                break;
            case 6:
                activity.retryCount++;
                if (activity.retryCount > MAX_RETRY) {
                    FirmwareUpgradeActivity.resetCommandStep(activity);
                    FirmwareUpgradeActivity.reportError(activity, R.string.settings_firmware_upgrade_connect_band_failed);
                } else {
                    if (activity.commandStep == 1) {
                        activity.syncDeviceTime();
                    } else {
                        activity.requestDeviceVersion();
                    }
                    sendEmptyMessageDelayed(6, COMMAND_TIMEOUT_MS);
                }
                break;
            case 8:
                FirmwareUpgradeActivity.startConfigDevice(activity);
                sendEmptyMessageDelayed(6, COMMAND_TIMEOUT_MS);
                break;
            default:
                break;
        }
    }

    private void handleNewUpgradeMessage(Message msg) {
        switch (msg.what) {
            case 2: {
                android.content.Intent intent = new android.content.Intent();
                if (msg.arg1 == 1005) {
                    intent.putExtra("state", 111);
                    intent.putExtra("result", 1005);
                } else {
                    intent.putExtra("state", 331);
                }
                newActivity.handleUpdateBandState(intent);
                break;
            }
            case 6:
                newActivity.doUpgradeFailed(newActivity.getString(msg.arg1 == 104007
                        ? R.string.music_management_disconnection
                        : R.string.settings_firmware_upgrade_download_failed));
                break;
            case 8:
                newActivity.reconnectPending = false;
                newActivity.doUpgradeFailed(newActivity.getString(
                        R.string.settings_firmware_upgrade_connect_band_failed,
                        BOneUtil.getSelectDeviceTypeName(newActivity)));
                break;
            case 12:
                newActivity.waitingConnect = false;
                newActivity.waitForConnect(FirmwareUpgradeActivityNew.updateTimeoutMs);
                newActivity.startReconnect();
                newActivity.reconnectPending = true;
                sendEmptyMessageDelayed(8, FirmwareUpgradeActivityNew.updateTimeoutMs);
                break;
            case 13:
                newActivity.doUpgradeFailed(newActivity.getString(R.string.settings_firmware_upgrade_disconnected));
                break;
            case 14:
                newActivity.requestDeviceVersion();
                break;
            default:
                break;
        }
    }
}
