/*
 * Every public method funnels into write, which takes an Android priority, prefixes an optional
 * tag, appends a stack trace when a throwable is given, and prints the result; the many method
 * names differ only in priority and in which arguments they take.
 */
package com.huawei.sns.util.log;

import android.util.Log;

/**
 * Log of the messaging module. Every call ends in a flag that marks the message as holding user
 * data (a token, an id, a qr code): such a message is written only while the "SNS" tag is
 * loggable at DEBUG level.
 */
public final class LogUtil {
    /**
     * All output goes under this one fixed tag; a caller's tag argument becomes a prefix of the
     * message text instead.
     */
    private static final String TAG = "SNS";

    private LogUtil() {
    }

    private static void write(int level, String tag, String msg, Throwable t, boolean sensitive) {
        // Messages flagged as not sensitive skip this check and are always printed.
        if (sensitive && !Log.isLoggable(TAG, Log.DEBUG)) {
            return;
        }
        // With tag "Chat" and msg "sent" the text is "Chat: sent"; with a null tag it is just
        // "sent", and a null msg becomes "null" through string concatenation.
        String text = (tag == null ? "" : tag + ": ") + msg;
        if (t != null) {
            // The trace goes after a newline, so one call can print many lines under a single
            // priority.
            text = text + '\n' + Log.getStackTraceString(t);
        }
        // Log.println writes at the given priority, so the level chosen by each public method is
        // what logcat filters on.
        Log.println(level, TAG, text);
    }

    public static void d(String msg, boolean sensitive) { write(Log.DEBUG, null, msg, null, sensitive); }
    public static void d(String msg, Throwable t, boolean sensitive) { write(Log.DEBUG, null, msg, t, sensitive); }
    public static void debug(String msg, boolean sensitive) { write(Log.DEBUG, null, msg, null, sensitive); }
    public static void debug(String tag, String msg, boolean sensitive) { write(Log.DEBUG, tag, msg, null, sensitive); }

    public static void i(String msg, boolean sensitive) { write(Log.INFO, null, msg, null, sensitive); }
    public static void info(String msg, boolean sensitive) { write(Log.INFO, null, msg, null, sensitive); }
    public static void info(String tag, String msg, boolean sensitive) { write(Log.INFO, tag, msg, null, sensitive); }
    public static void info(String tag, String msg, Throwable t, boolean sensitive) { write(Log.INFO, tag, msg, t, sensitive); }
    public static void log(String msg, boolean sensitive) { write(Log.INFO, null, msg, null, sensitive); }

    /** Writes each message under the given tag, when loggable is true. */
    public static void log(boolean loggable, String tag, String[] msgs) {
        // A false flag or a null array writes nothing; a null element still prints, as the tag
        // prefix followed by "null".
        if (!loggable || msgs == null) {
            return;
        }
        for (String msg : msgs) {
            // These messages are always passed as not sensitive, so the loggable argument is the
            // only gate on them.
            write(Log.INFO, tag, msg, null, false);
        }
    }

    /**
     * Unlike the error methods, logException writes at WARN.
     */
    public static void logException(String msg, Throwable t, boolean sensitive) { write(Log.WARN, null, msg, t, sensitive); }

    public static void w(String msg, boolean sensitive) { write(Log.WARN, null, msg, null, sensitive); }
    public static void warn(String msg, boolean sensitive) { write(Log.WARN, null, msg, null, sensitive); }
    public static void warn(String tag, String msg, boolean sensitive) { write(Log.WARN, tag, msg, null, sensitive); }
    public static void warnException(String msg, Throwable t, boolean sensitive) { write(Log.WARN, null, msg, t, sensitive); }

    public static void e(String msg, boolean sensitive) { write(Log.ERROR, null, msg, null, sensitive); }
    public static void e(String msg, Throwable t, boolean sensitive) { write(Log.ERROR, null, msg, t, sensitive); }
    public static void error(String msg, boolean sensitive) { write(Log.ERROR, null, msg, null, sensitive); }
    public static void error(String tag, String msg, boolean sensitive) { write(Log.ERROR, tag, msg, null, sensitive); }
    public static void error(String msg, Throwable t, boolean sensitive) { write(Log.ERROR, null, msg, t, sensitive); }
    public static void error(String tag, String msg, Throwable t, boolean sensitive) { write(Log.ERROR, tag, msg, t, sensitive); }
    public static void errorWithCause(String msg, Throwable t, boolean sensitive) { write(Log.ERROR, null, msg, t, sensitive); }
}
