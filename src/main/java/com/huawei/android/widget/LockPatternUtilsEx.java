/*
 * Wraps a Context for lock-screen credential calls: the constructor just keeps the context and
 * succeeds, but saving a password and clearing the lock both throw NoExtAPIException, so only
 * construction is usable.
 */
package com.huawei.android.widget;

import android.content.Context;

import com.huawei.android.util.NoExtAPIException;

public class LockPatternUtilsEx {
    private final Context mContext;

    public LockPatternUtilsEx(Context mContext) {
        this.mContext = mContext;
    }

    public void saveLockPassword(String password, int quality, boolean isFallback, boolean isForFailedUnlock) {
        throw new NoExtAPIException("method not supported.");
    }

    public void clearLockEx(boolean isFallBack, boolean isForFailedUnlock) {
        throw new NoExtAPIException("method not supported.");
    }
}
