package com.huawei.bone.ui.setting;

import com.huawei.datadevicedata.listener.DataListener;

/**
 * Hands the result of sending the alarms to the band (0 for success) to the alarm list's handler.
 */
class DeviceAlarmSyncDataListener implements DataListener {

    private final MultAlarmClockListActivity activity;

    DeviceAlarmSyncDataListener(MultAlarmClockListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSyncData(int result) {
        activity.handler.sendEmptyMessage(result == 0 ? DataSyncHandler.MSG_SYNC_DONE : DataSyncHandler.MSG_SYNC_FAILED);
    }
}
