package com.huawei.bone.util;

import android.util.Log;

/**
 * Logs which method of the app's code was entered, from the call stack.
 */
public final class LogHelper {

    private static final String TAG = "LogHelper";

    private LogHelper() {
    }

    public static void log() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (stack.length > 1) {
            StackTraceElement caller = stack[1];
            Log.d(TAG, caller.getClassName() + "." + caller.getMethodName() + "():"
                    + caller.getLineNumber());
        }
    }
}
