package com.huawei.kidwatch.common.lib.device;

import android.content.Context;

import com.huawei.kidwatch.common.lib.utils.PreferenceUtil;

/**
 * The kind of the paired kids' watch, as saved when it was chosen ("k1_device_type", as
 * DeviceTypeUtil reads it: 5 for the K1; 0 for none).
 */
public final class WatchUtil {

    private WatchUtil() {
    }

    public static int getWatchType(Context context) {
        return PreferenceUtil.getInt(context, "k1_device_type", 0);
    }
}
