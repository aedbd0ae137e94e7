package com.huawei.bone.ui.setting;

import com.huawei.common.util.LogUtil;
import com.huawei.datadevicedata.listener.DataListener;

/**
 * The result of synchronising the smart alarm with the band; only logged, since the alarm is
 * saved on the phone first.
 */
class SettingsDataListener implements DataListener {

    SettingsDataListener(SmartAlarmClockActivity activity) {
    }

    @Override
    public void onSyncData(int result) {
        LogUtil.debug("SmartAlarmClockActivity", "alarm sync result: " + result);
    }
}
