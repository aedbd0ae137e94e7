/*
 * Stand-in for a class of the MyFitnessPal sign-in SDK (a sign-in service, not served;
 * obfuscated names kept as the callers use them). There is no MyFitnessPal app or server here:
 * authorization never completes.
 */
package com.c.a.b;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class k {

    /** The client id. */
    public String a_3;

    /** The source the app reports itself as. */
    public String b;

    public String c;

    public String d;

    public String e;

    /** The request being authorized. */
    public com.c.a.b.c f;

    public Context g;

    /** The request code of the authorization activity. */
    public int h;

    public com.c.a.b.f i;

    public k(String clientId) {
        this.a_3 = clientId;
        this.b = "";
    }

    /** Starts the MyFitnessPal app's authorization; false, since the app is not on the device. */
    public boolean a(Activity activity) {
        return false;
    }

    /** Authorizes for scope and type; without the app it reports a cancel. */
    public void a(Activity activity, int requestCode, q scope, m type, com.c.a.b.f listener) {
        this.g = activity;
        this.h = requestCode;
        this.f = new com.c.a.b.c(a_3, b, scope, type);
        this.i = listener;
        if (!a(activity) && listener != null) {
            listener.onCancel();
        }
    }

    /** The authorization activity's result: its values when OK, else a cancel. */
    public void a(int requestCode, int resultCode, Intent data) {
        if (requestCode != h) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            a(com.c.b.a.d.a(data.getData()));
        } else {
            b((Bundle) null);
        }
    }

    /** The authorization came back with these values. */
    public void a(Bundle values) {
        if (i != null) {
            i.onComplete(values);
        }
    }

    /** The authorization failed with this message. */
    public void a(String error) {
        if (i != null) {
            i.onError(-1, error);
        }
    }

    /** The user turned the authorization down. */
    public void b(Bundle values) {
        if (i != null) {
            i.onCancel();
        }
    }
}
