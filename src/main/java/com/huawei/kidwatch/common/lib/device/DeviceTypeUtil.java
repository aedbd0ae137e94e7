package com.huawei.kidwatch.common.lib.device;

import android.content.Context;

import com.huawei.kidwatch.common.lib.utils.PreferenceUtil;

/**
 * The paired devices as saved when they were chosen: the device code ("device_code"; NONE before
 * any) and the kids' watch kind ("k1_device_type", 5 for the K1; 0 before any).
 */
public final class DeviceTypeUtil {

    public static final int NONE = -1;

    private DeviceTypeUtil() {
    }

    public static int getDeviceCode(Context context) {
        return PreferenceUtil.getInt(context, "device_code", NONE);
    }

    public static int getDeviceType(Context context) {
        return PreferenceUtil.getInt(context, "k1_device_type", 0);
    }
}
