package com.fenda.hwbracelet.util;

import android.util.Log;

/**
 * The band module's log: messages go to the Android log.
 */
public final class Logger {

    private Logger() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }
}
