/*
 * Stand-in for the Weibo share SDK's base response (com.sina.weibo.sdk.api.share.c, the name the
 * SDK's own build gives it): Weibo sharing is an outside service that is not rebuilt here. b is
 * the result (0 done, 1 cancelled, 2 failed) and c the error text.
 */
package com.sina.weibo.sdk.api.share;

public class c {

    public int b;

    public String c;
}
