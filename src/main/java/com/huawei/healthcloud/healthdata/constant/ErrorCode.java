/*
 * Integer error codes for device operations, numbered 0 through 2.
 */
package com.huawei.healthcloud.healthdata.constant;

public final class ErrorCode {
    public static final int ERR_DEVICE_NOT_CONNECTED = 2;
    public static final int ERR_INVALID_DEVICE = 0;
    public static final int ERR_OPERATION_NOT_SUPPORT = 1;
}
