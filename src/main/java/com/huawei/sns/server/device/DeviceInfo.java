package com.huawei.sns.server.device;

import android.os.Build;

/**
 * Facts about this phone that the log-in sends.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static String getPhoneType() {
        return Build.MODEL;
    }
}
