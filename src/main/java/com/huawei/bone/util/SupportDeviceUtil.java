package com.huawei.bone.util;

import android.content.Context;

/**
 * Which devices can be chosen on the device list. Every band this app drives can; the kid
 * watch only where its module is enabled (KidWatchUtil).
 */
public final class SupportDeviceUtil {

    private SupportDeviceUtil() {
    }

    public static boolean isB0Supported(Context context) {
        return true;
    }

    public static boolean isB1Supported(Context context) {
        return true;
    }

    public static boolean isB2Supported(Context context) {
        return true;
    }

    public static boolean isB3Supported(Context context) {
        return true;
    }

    public static boolean isN1Supported(Context context) {
        return true;
    }

    public static boolean isW1Supported(Context context) {
        return true;
    }

    public static boolean isColorBandSupported(Context context) {
        return true;
    }

    public static boolean isPhoneStepSupported(Context context) {
        return true;
    }

    public static boolean isK1Supported(Context context) {
        return KidWatchUtil.isKidWatchSupported(context);
    }
}
