/*
 * Stand-in for the band SDK's log set-up (com.huawei.framework.log.LogConfig): it only keeps
 * whether logs may be written to storage.
 */

package com.huawei.framework.log;

public final class LogConfig {

    private static volatile boolean storageGranted;

    private LogConfig() {
    }

    public static void setStorageGranted(boolean granted) {
        storageGranted = granted;
    }
}
