/*
 * Forwards to the app's LogUtil: d and debug both log at debug level, log at info level, and error
 * at error level.
 */
package com.huawei.achievement.util;

import com.huawei.common.util.LogUtil;

/**
 * The achievement feature's log.
 */
public final class AchieveLog {

    private AchieveLog() {
    }

    public static void d(String tag, String msg) {
        LogUtil.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        LogUtil.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        LogUtil.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        LogUtil.e(tag, msg);
    }
}
