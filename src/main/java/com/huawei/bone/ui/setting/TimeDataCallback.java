package com.huawei.bone.ui.setting;

import com.huawei.datadevicedata.callback.IDeviceDataCallback;

/**
 * A B1 or B2 band took its clock after the upgrade: its version is asked for next.
 */
class TimeDataCallback implements IDeviceDataCallback {

    private final FirmwareUpgradeActivity activity;

    TimeDataCallback(FirmwareUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int errorCode, Object data) {
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    activity.handler.removeMessages(6);
                    activity.requestDeviceVersion();
                    activity.handler.sendEmptyMessageDelayed(6, UpgradeHandler.COMMAND_TIMEOUT_MS);
                }
            }
        });
    }
}
