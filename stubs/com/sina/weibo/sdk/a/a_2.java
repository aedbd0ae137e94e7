/*
 * Stand-in for the Weibo SDK's authorization info (a sign-in service, not rebuilt): the app key,
 * redirect address and scope that a login asks with.
 */
package com.sina.weibo.sdk.a;

import android.content.Context;

public class a_2 {

    final String appKey;

    public a_2(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
    }
}
