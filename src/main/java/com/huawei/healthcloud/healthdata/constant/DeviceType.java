/*
 * Integer code for a supported device model; the only one defined is 0.
 */
package com.huawei.healthcloud.healthdata.constant;

public final class DeviceType {
    public static final int HUAWEI_TALKBAND_B1 = 0;
}
