package com.huawei.bone.ui.setting;

import com.huawei.phone.service.client.IPhoneServiceCallback;

/**
 * The firmware upgrade screen hears the band through the phone service: once it is connected
 * again after the upgrade its clock is set, and its replies are read on the screen's thread.
 */
class PhoneServiceCallback implements IPhoneServiceCallback {

    private final FirmwareUpgradeActivity activity;

    PhoneServiceCallback(FirmwareUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectionStateChanged(final int state) {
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

    @Override
    public void onDataReceived(final int length, final byte[] data) {
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing() && data != null) {
                    FirmwareUpgradeActivity.handleResponse(activity, length, data);
                }
            }
        });
    }
}
