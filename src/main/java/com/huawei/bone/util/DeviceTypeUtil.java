package com.huawei.bone.util;

import android.content.Context;

import com.huawei.common.util.DeviceUtil;

/**
 * The kinds of device: B1 = 0, B2 = 1, N1 = 2, W1 = 3, B0 = 4, K1 = 5, GMN = 6, AF500 = 99,
 * counting steps by the phone = 100, none = -1.
 */
public final class DeviceTypeUtil {

    public static final int NONE = -1;

    private DeviceTypeUtil() {
    }

    /** Whether the device is driven through the device API (the others by their own manager). */
    public static boolean isApiDevice(int deviceType) {
        return deviceType >= 0 && deviceType <= 6;
    }

    /** The kind of device chosen, or NONE. */
    public static int getDeviceCode(Context context) {
        return DeviceUtil.getSelectDeviceType(context);
    }

    public static int getDeviceType(Context context) {
        return getDeviceCode(context);
    }
}
