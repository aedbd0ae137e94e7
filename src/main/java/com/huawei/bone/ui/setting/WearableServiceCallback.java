package com.huawei.bone.ui.setting;

import com.huawei.datadevicedata.datatypes.IWearableCallback;

/**
 * The firmware upgrade screen hears a B1 or B2 band through the wearable service: once it is
 * connected again after the upgrade its clock is set.
 */
class WearableServiceCallback implements IWearableCallback {

    private final FirmwareUpgradeActivity activity;

    WearableServiceCallback(FirmwareUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectionStateChanged(int deviceType, final int state) {
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                if (2 == state && activity.commandStep == 0 && !activity.isFinishing()
                        && activity.handler.hasMessages(6)) {
                    activity.syncDeviceTime();
                }
            }
        });
    }
}
