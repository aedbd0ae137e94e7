/*
 * Stand-in for a class of the MyFitnessPal sign-in SDK (a sign-in service, not served;
 * obfuscated names kept as the callers use them). There is no MyFitnessPal app or server here:
 * authorization never completes.
 */
package com.c.b.a;

import android.util.Log;

public final class a {

    private a() {
    }

    /** Logs a formatted message. */
    public static void a(String format, Object... args) {
        Log.d("MFP", args.length == 0 ? format : String.format(format, args));
    }
}
