/*
 * Stand-in for a class of the MyFitnessPal sign-in SDK (a sign-in service, not served;
 * obfuscated names kept as the callers use them). There is no MyFitnessPal app or server here:
 * authorization never completes.
 */
package com.c.b.a;

import android.net.Uri;
import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class d {

    private d() {
    }

    /** The query and fragment parameters of an address. */
    public static Bundle a(Uri uri) {
        Bundle values = new Bundle();
        if (uri == null) {
            return values;
        }
        for (String part : new String[] {uri.getQuery(), uri.getFragment()}) {
            if (part == null) {
                continue;
            }
            for (String pair : part.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.putString(Uri.decode(pair.substring(0, eq)), Uri.decode(pair.substring(eq + 1)));
                }
            }
        }
        return values;
    }

    /** The values as an address query (name=value&...). */
    public static String a(Bundle values) {
        StringBuilder sb = new StringBuilder();
        for (String key : values.keySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                sb.append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(values.get(key)), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }
}
