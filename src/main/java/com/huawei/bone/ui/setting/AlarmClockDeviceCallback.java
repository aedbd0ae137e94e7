package com.huawei.bone.ui.setting;

import com.huawei.datadevicedata.datatypes.DeviceDataCallback;

/**
 * Hands the band's replies to the alarm list, which sends the next alarm command on each one.
 */
class AlarmClockDeviceCallback implements DeviceDataCallback {

    private final MultAlarmClockListActivity activity;

    AlarmClockDeviceCallback(MultAlarmClockListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataReceived(int dataType, byte[] data) {
        activity.onClockCommand(dataType, data);
    }
}
