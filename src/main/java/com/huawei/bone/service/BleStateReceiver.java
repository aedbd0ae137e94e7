/*
 * Turns three exact broadcast actions into PhoneService calls on the receiving thread. One tries a
 * reconnect, starting from the service's current connection state. One releases the band, and one
 * removes the pending reconnect messages. Any other action, or none, is ignored.
 */
package com.huawei.bone.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The app's own BLE commands: reconnect the band, let it go before switching bands, stop
 * reconnecting.
 */
class BleStateReceiver extends BroadcastReceiver {

    private final PhoneService service;

    BleStateReceiver(PhoneService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("android.com.huawei.bone.CONNECTION_STATE_RECONNECTED_BLE".equals(action)) {
            service.tryConnectBleDeviceInternal(service.context, service.getConnectionStateInternal());
        } else if ("android.com.huawei.bone.RELEASE_BEFORE_SWITCH_DEVICE_BLE".equals(action)) {
            service.releaseDevice();
        } else if ("android.com.huawei.bone.STOP_RECONNECT_BLE".equals(action)) {
            service.removeReconnectMessages();
        }
    }
}
