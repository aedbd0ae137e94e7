/*
 * Wraps the SharedPreferences file of one account, looked up afresh on each call rather than held,
 * so two stores made for the same id read and write the same file. Every write goes through
 * apply(), and every call needs AppContext to hold a context already.
 */
package com.huawei.sns.storage.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.sns.system.context.AppContext;

/**
 * The settings of one account ("sns_user_" + account id), such as enter-to-send and the message
 * and privacy switches.
 */
public final class UserPreferenceStore {
    /**
     * Only names the file: an id of 42 gives the file "sns_user_42".
     */
    private final long accountId;

    private UserPreferenceStore(long accountId) {
        this.accountId = accountId;
    }

    public static UserPreferenceStore getInstance(long accountId) {
        return new UserPreferenceStore(accountId);
    }

    public static UserPreferenceStore getInstance(Long accountId) {
        // A null id falls back to 0, so it shares the file "sns_user_0" with an explicit 0.
        return new UserPreferenceStore(accountId == null ? 0L : accountId.longValue());
    }

    /** The preferences behind this store, to watch their changes. */
    public SharedPreferences getSharedPreferences() {
        return prefs();
    }

    private SharedPreferences prefs() {
        return AppContext.getInstance().getContext().getSharedPreferences("sns_user_" + accountId, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply() returns at once; a read right after sees the new value, but the disk write may
        // still be pending.
        prefs().edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
