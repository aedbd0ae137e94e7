/*
 * Stand-in for the Weibo SDK's access token (a sign-in service, not rebuilt): read from the values
 * of a completed login ("access_token", "uid"); a() tells whether it holds a token.
 */
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public class b {

    private final String token;

    private final String uid;

    private b(String token, String uid) {
        this.token = token;
        this.uid = uid;
    }

    public static b a(Bundle values) {
        return values == null ? new b(null, null) : new b(values.getString("access_token"), values.getString("uid"));
    }

    /** Whether the token is there. */
    public boolean a() {
        return token != null && token.length() > 0;
    }

    /** The token. */
    public String b() {
        return token;
    }

    /** The user id. */
    public String c() {
        return uid;
    }
}
