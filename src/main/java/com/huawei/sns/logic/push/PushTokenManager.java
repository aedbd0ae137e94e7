package com.huawei.sns.logic.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.sns.system.context.AppContext;

/**
 * The push token of each account, kept in the preferences "sns_push" under the account's user id;
 * the log-in sends it to the server.
 */
public final class PushTokenManager {
    private static final PushTokenManager INSTANCE = new PushTokenManager();

    private PushTokenManager() {
    }

    public static PushTokenManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = AppContext.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences("sns_push", Context.MODE_PRIVATE);
    }

    /** The token kept for the user, or "" when none. */
    public String getPushToken(long userId) {
        SharedPreferences sp = prefs();
        return sp == null ? "" : sp.getString(String.valueOf(userId), "");
    }

    /** Ties the token to the user once the IM connection is up. */
    public void bindAccount(long userId, String token) {
        SharedPreferences sp = prefs();
        if (sp != null && token != null) {
            sp.edit().putString(String.valueOf(userId), token).apply();
        }
    }
}
