package com.huawei.bone.ui.setting;

/**
 * The band update screen's callback while it connects to the band again after an install (from
 * Android 6.0 on, and for N1): the same as its ConnectStateListener.
 */
class ConnectCallback extends ConnectStateListener {

    ConnectCallback(FirmwareUpgradeActivityNew activity) {
        super(activity);
    }
}
