package com.huawei.datadevicedata.constant;

/**
 * Integer codes for device types. The negative values mark unknown and unsupported status, and the
 * device models count up from 0.
 */
public final class DeviceType {
    // unknow status
    public static final int UNKNOW = -1;
    // not support status
    public static final int NOT_SUPPORT = -2;

    // Talkband B1
    public static final int HUAWEI_TALKBAND_B1 = 0;
    // Talkband B2
    public static final int HUAWEI_TALKBAND_B2 = 1;
    // HUAWEI_N1
    public static final int HUAWEI_N1 = 2;
    // HUAWEI_W1
    public static final int HUAWEI_W1 = 3;
    // HUAWEI_TALKBAND_B0
    public static final int HUAWEI_TALKBAND_B0 = 4;
    // HUAWEI_K1
    public static final int HUAWEI_K1 = 5;
    // HUAWEI_TALKBAND_B3
    public static final int HUAWEI_TALKBAND_B3 = 6;
}
