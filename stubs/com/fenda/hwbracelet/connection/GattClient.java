/*
 * Stand-in for the band maker's GATT client (com.fenda.hwbracelet.connection): the band is a device
 * that is not rebuilt here. It keeps the handler registered for each notifying characteristic and
 * hands a notification's value to it.
 */
package com.fenda.hwbracelet.connection;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GattClient {

    private final Map<String, Handler> notificationHandlers = new HashMap<String, Handler>();

    public void registerNotificationHandler(UUID serviceUuid, UUID characteristicUuid, Handler handler) {
        notificationHandlers.put(serviceUuid + "/" + characteristicUuid, handler);
    }

    /** Posts the value to the handler registered for the characteristic; false when there is none. */
    public boolean notify(UUID serviceUuid, UUID characteristicUuid, byte[] value) {
        Handler handler = notificationHandlers.get(serviceUuid + "/" + characteristicUuid);
        if (handler == null) {
            return false;
        }
        Message.obtain(handler, 0, value).sendToTarget();
        return true;
    }
}
