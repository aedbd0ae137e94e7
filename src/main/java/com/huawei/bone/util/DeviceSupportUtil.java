package com.huawei.bone.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Which other device apps the paired device list offers to switch to.
 */
public final class DeviceSupportUtil {

    /** The companion app of the watch. */
    public static final String WATCH_PACKAGE = "com.huawei.wearable.watch";

    private DeviceSupportUtil() {
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean checkHuaweiWatchInstalled(Context context) {
        return isInstalled(context, WATCH_PACKAGE);
    }

    /** This app itself is the band app. */
    public static boolean isBOneInstalled(Context context) {
        return isInstalled(context, context.getPackageName());
    }

    /** The kid watch is offered where its module is (KidWatchUtil). */
    public static boolean isKoneRegionSupported(Context context) {
        return KidWatchUtil.isKidWatchSupported(context);
    }
}
