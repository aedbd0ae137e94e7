/*
 * Stand-in for the band maker's queued GATT request (com.fenda.hwbracelet.connection): the band is
 * a device that is not rebuilt here. It holds one operation waiting for the GATT connection.
 */
package com.fenda.hwbracelet.connection;

import android.os.Handler;

import java.util.UUID;

public class GattRequest {

    public final RequestType type;

    public final int clientRequestId;

    public final UUID serviceUuid;

    public final UUID characteristicUuid;

    public final UUID descriptorUuid;

    public final byte[] value;

    public final Handler handler;

    public GattRequest(RequestType type, int clientRequestId, UUID serviceUuid, UUID characteristicUuid,
            UUID descriptorUuid, byte[] value, Handler handler) {
        this.type = type;
        this.clientRequestId = clientRequestId;
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
        this.descriptorUuid = descriptorUuid;
        this.value = value;
        this.handler = handler;
    }
}
