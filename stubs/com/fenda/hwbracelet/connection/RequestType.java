/*
 * Stand-in for the band maker's GATT request kinds (com.fenda.hwbracelet.connection): the band is a
 * device that is not rebuilt here.
 */
package com.fenda.hwbracelet.connection;

public enum RequestType {
    CHARACTERISTIC_NOTIFICATION,
    READ_CHARACTERISTIC,
    READ_DESCRIPTOR,
    WRITE_CHARACTERISTIC
}
