/*
 * Stand-in for the Weibo share SDK's response handler (com.sina.weibo.sdk.api.share.f, the name
 * the SDK's own build gives it): Weibo sharing is an outside service that is not rebuilt here. The
 * app's share-result screen implements it to be told how a share ended.
 */
package com.sina.weibo.sdk.api.share;

public interface f {

    /** Told how a share ended. */
    void a(c response);
}
