/*
 * Stand-in for the band maker's GATT descriptor ids (com.fenda.hwbracelet.ble.gatt): the band is a
 * device that is not rebuilt here. The client configuration descriptor is Bluetooth's standard one.
 */
package com.fenda.hwbracelet.ble.gatt;

import java.util.UUID;

public final class DescriptorUuids {

    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private DescriptorUuids() {
    }
}
