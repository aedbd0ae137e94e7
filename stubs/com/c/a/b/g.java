/*
 * Stand-in for a class of the MyFitnessPal sign-in SDK (a sign-in service, not served;
 * obfuscated names kept as the callers use them). There is no MyFitnessPal app or server here:
 * authorization never completes.
 */
package com.c.a.b;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public class g extends Dialog {

    private final l listener;

    /** The authorization web dialog; there is no server, so it reports a failure when shown. */
    public g(Context context, String action, com.c.a.b.c request, Bundle params, l listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void show() {
        listener.a.a("service_unavailable");
    }
}
