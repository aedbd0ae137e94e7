/*
 * Stand-in for the Weibo share SDK's log helper (com.sina.weibo.sdk.d.i), which no registry
 * serves: b(tag, message) writes a debug line to the Android log.
 */
package com.sina.weibo.sdk.d;

import android.util.Log;

public class i {
    public static void b(String tag, String message) {
        Log.d(tag, message);
    }
}
