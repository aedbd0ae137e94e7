package com.huawei.bone.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Which devices can be chosen on the device list. The talk bands and the watch always can; the B0
 * and the colour band only on a phone with Bluetooth LE, the phone's own steps only with its step
 * counter, and the kid watch only where its module is enabled (KidWatchUtil).
 */
public final class SupportDeviceUtil {

    private SupportDeviceUtil() {
    }

    public static boolean isB0Supported(Context context) {
        return BOneUtil.isB0Support(context);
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
        return BOneUtil.isBLESupport(context);
    }

    public static boolean isPhoneStepSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER);
    }

    public static boolean isK1Supported(Context context) {
        return KidWatchUtil.isKidWatchSupported(context);
    }
}
