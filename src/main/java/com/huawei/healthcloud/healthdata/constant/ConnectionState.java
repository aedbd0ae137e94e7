/*
 * Integer codes for device connection states, 0 for unknown through 6; disconnected is 3 while
 * disconnecting is 4.
 */
package com.huawei.healthcloud.healthdata.constant;

public class ConnectionState {
    public static final int DEVICE_CONNECTED = 2;
    public static final int DEVICE_CONNECTING = 1;
    public static final int DEVICE_CONNECT_FAILED = 5;
    public static final int DEVICE_DISCONNECTED = 3;
    public static final int DEVICE_DISCONNECTING = 4;
    public static final int DEVICE_DISCONNECT_FAILED = 6;
    public static final int DEVICE_UNKNOWN = 0;
}
