/*
 * Stand-in for the Weibo SDK's single-sign-on handler (a sign-in service, not rebuilt). It answers
 * as for a user who has not signed in: a login is cancelled at once, and no result ever comes back.
 */
package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.a.a_2;
import com.sina.weibo.sdk.a.c;

public class a {

    public a(Activity activity, a_2 authInfo) {
    }

    /** Starts a login: none can be made, so it is cancelled. */
    public void a(c listener) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    /** Hands on the result of the login screen; there is none. */
    public void a(int requestCode, int resultCode, Intent data) {
    }
}
