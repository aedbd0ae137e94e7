/*
 * Stand-in for the band maker's GATT characteristic ids (com.fenda.hwbracelet.ble.gatt): the band is
 * a device that is not rebuilt here.
 */
package com.fenda.hwbracelet.ble.gatt;

import java.util.UUID;

public final class CharacteristicUuids {

    public static final UUID COMMAND_WRITE = UUID.fromString("0000fec7-0000-1000-8000-00805f9b34fb");

    private CharacteristicUuids() {
    }
}
