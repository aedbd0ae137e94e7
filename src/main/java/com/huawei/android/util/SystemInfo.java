/*
 * Both static queries throw NoExtAPIException, so callers never get a RAM or eMMC string and must
 * be ready to catch that exception.
 */
package com.huawei.android.util;

public class SystemInfo {
    public static String getDeviceRam() {
        throw new NoExtAPIException("method not supported.");
    }

    public static String getDeviceEmmc() {
        throw new NoExtAPIException("method not supported.");
    }
}
