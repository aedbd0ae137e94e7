/*
 * Stand-in for the band maker's GATT service ids (com.fenda.hwbracelet.ble.gatt): the band is a
 * device that is not rebuilt here.
 */
package com.fenda.hwbracelet.ble.gatt;

import java.util.UUID;

public final class ServiceUuids {

    public static final UUID BRACELET_SERVICE = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb");

    private ServiceUuids() {
    }
}
