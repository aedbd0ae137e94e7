package com.huawei.bone.ui.setting;

import com.huawei.datadevicedata.datatypes.DeviceDataCallback;

/**
 * Hears the band's connection while a screen waits for it.
 * <p>
 * Pairing guide: connected (2) moves on to the band's details; a disconnect (0) while a
 * connection is pending is the old band let go, so the chosen one is connected now; a failed
 * link (3) shows the pairing as failed.
 * <p>
 * Band update screen: the band is back (2) after installing, so its version is asked for.
 */
class ConnectStateListener implements DeviceDataCallback {

    private final BLiteGuideActivity guideActivity;

    private final FirmwareUpgradeActivityNew upgradeActivity;

    ConnectStateListener(BLiteGuideActivity activity) {
        this.guideActivity = activity;
        this.upgradeActivity = null;
    }

    ConnectStateListener(FirmwareUpgradeActivityNew activity) {
        this.guideActivity = null;
        this.upgradeActivity = activity;
    }

    @Override
    public void onConnectionState(int state) {
        if (guideActivity != null) {
            onGuideConnectionState(state);
        } else if (2 == state && upgradeActivity.upgradeHandler != null && !upgradeActivity.isFinishing()) {
            upgradeActivity.upgradeHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (upgradeActivity.reconnectPending) {
                        // a second call while the reconnect is pending cancels its timeout
                        upgradeActivity.startReconnect();
                    }
                    upgradeActivity.requestDeviceVersion();
                }
            });
        }
    }

    private void onGuideConnectionState(int state) {
        UiHandler handler = BLiteGuideActivity.uiHandler;
        if (handler == null || guideActivity.isFinishing() || !guideActivity.connectPending) {
            return;
        }
        if (2 == state) {
            handler.removeMessages(UiHandler.MSG_CONNECT_TIMEOUT);
            handler.sendEmptyMessage(UiHandler.MSG_CONNECTED);
        } else if (0 == state && guideActivity.selectedDevice != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!guideActivity.isFinishing() && guideActivity.serviceUtil != null
                            && guideActivity.serviceUtil.getConnectionState() == 0) {
                        guideActivity.connectDevice(guideActivity.selectedDevice);
                    }
                }
            });
        } else if (3 == state) {
            handler.sendEmptyMessage(UiHandler.MSG_CONNECT_TIMEOUT);
        }
    }
}
