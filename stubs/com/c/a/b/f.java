/*
 * Stand-in for a class of the MyFitnessPal sign-in SDK (a sign-in service, not served;
 * obfuscated names kept as the callers use them). There is no MyFitnessPal app or server here:
 * authorization never completes.
 */
package com.c.a.b;

import android.os.Bundle;

public abstract class f {

    public abstract void onComplete(Bundle values);

    public abstract void onError(int code, String message);

    public abstract void onCancel();

    /** An authorization error reported as one. */
    public void a(j error) {
        onError(error.a, error.getMessage());
    }
}
