package com.huawei.kidwatch.common.commonreceiver;

import android.content.Context;
import android.text.TextUtils;

/**
 * Reports the token that the maker's push service has given to the kids' watch server (push
 * type "2").
 */
public class TokenReporter {

    public void reportToken(Context context, String token) {
        if (!TextUtils.isEmpty(token)) {
            new PushRegistrar().registerPushToken(context, token, "2");
        }
    }
}
