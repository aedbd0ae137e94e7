package com.huawei.sns.util;

import android.os.Build;

/**
 * Android versions the module's code branches on.
 */
public final class SdkVersionUtil {
    private SdkVersionUtil() {
    }

    /** Runtime permissions exist from Marshmallow (API 23) on. */
    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isAtLeastM() {
        return isMarshmallowOrLater();
    }
}
