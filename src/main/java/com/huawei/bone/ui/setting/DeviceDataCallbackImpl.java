package com.huawei.bone.ui.setting;

import com.huawei.common.util.LogUtil;
import com.huawei.datadevicedata.datatypes.DeviceDataCallback;

/**
 * Follows the band's connection while the smart alarm screen is open; only logged.
 */
class DeviceDataCallbackImpl implements DeviceDataCallback {

    DeviceDataCallbackImpl(SmartAlarmClockActivity activity) {
    }

    @Override
    public void onConnectionState(int state) {
        LogUtil.debug("SmartAlarmClockActivity", "connection state: " + state);
    }
}
