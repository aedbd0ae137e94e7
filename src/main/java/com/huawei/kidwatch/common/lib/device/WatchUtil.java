package com.huawei.kidwatch.common.lib.device;

import android.content.Context;

/**
 * The kind of the paired kids' watch, as saved when it was chosen (DeviceTypeUtil's kids' watch
 * kind: 5 for the K1; 0 for none).
 */
public final class WatchUtil {

    private WatchUtil() {
    }

    public static int getWatchType(Context context) {
        return DeviceTypeUtil.getDeviceType(context);
    }
}
