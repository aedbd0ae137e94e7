package com.huawei.kidwatch.common.lib.utils;

/**
 * Which toast the app shows: the system's own.
 */
public final class ToastStyleUtil {

    private ToastStyleUtil() {
    }

    public static boolean useSystemToast() {
        return true;
    }
}
