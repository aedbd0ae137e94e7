package com.huawei.bone.social.provider;

import android.content.Context;

import com.huawei.account.AccountHelper;

/**
 * The huid of the signed-in user, as the profile screen compares it.
 */
public final class UserIdProvider {

    private UserIdProvider() {
    }

    public static String getUserId(Context context) {
        return AccountHelper.getUserId(context);
    }
}
