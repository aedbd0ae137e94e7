/*
 * Stand-in for a class of the MyFitnessPal sign-in SDK (a sign-in service, not served;
 * obfuscated names kept as the callers use them). There is no MyFitnessPal app or server here:
 * authorization never completes.
 */
package com.c.a.b;

public class c {

    /** The client id. */
    public final String a_3;

    public final String b;

    public final q c;

    public final m d;

    public c(String clientId, String source, q scope, m type) {
        this.a_3 = clientId;
        this.b = source;
        this.c = scope;
        this.d = type;
    }
}
