/*
 * Stand-in for a class of the MyFitnessPal sign-in SDK (a sign-in service, not served;
 * obfuscated names kept as the callers use them). There is no MyFitnessPal app or server here:
 * authorization never completes.
 */
package com.c.a.b;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class t {

    private t() {
    }

    /** Shows a message with a title. */
    public static void a(Context context, String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).show();
    }

    /** Whether an app on the device opens this address. */
    public static boolean a(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
