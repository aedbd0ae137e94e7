package com.huawei.sns.util.log;

/**
 * The user screens' names for the module's log; each call is written through LogUtil.
 */
public final class SnsLog {
    private SnsLog() {
    }

    public static void logError(String tag, String msg, Throwable t, boolean sensitive) {
        LogUtil.error(tag, msg, t, sensitive);
    }

    public static void logInfo(String tag, String msg) {
        LogUtil.info(tag, msg, false);
    }

    public static void logMessage(String msg, boolean sensitive) {
        LogUtil.info(msg, sensitive);
    }
}
