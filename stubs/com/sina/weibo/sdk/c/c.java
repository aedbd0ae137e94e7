/*
 * Stand-in for the Weibo SDK's exception (a sign-in service, not rebuilt).
 */
package com.sina.weibo.sdk.c;

public class c extends RuntimeException {

    public c(String message) {
        super(message);
    }
}
