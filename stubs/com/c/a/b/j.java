/*
 * Stand-in for a class of the MyFitnessPal sign-in SDK (a sign-in service, not served;
 * obfuscated names kept as the callers use them). There is no MyFitnessPal app or server here:
 * authorization never completes.
 */
package com.c.a.b;

public class j extends Exception {

    private static final long serialVersionUID = 1L;

    public final int a;

    public final String b;

    /** An authorization error: its message, code and the address that failed. */
    public j(String message, int code, String failingUrl) {
        super(message);
        this.a = code;
        this.b = failingUrl;
    }
}
