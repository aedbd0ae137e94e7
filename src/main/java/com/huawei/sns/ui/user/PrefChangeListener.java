/*
 * Passes only the changed key to onPrefChanged, without the new value, so the activity reads that
 * value back from the preferences itself.
 */
package com.huawei.sns.ui.user;

import android.content.SharedPreferences;

/**
 * Tells MessageSettingActivity which of the account's settings changed.
 */
final class PrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    private final MessageSettingActivity activity;

    PrefChangeListener(MessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        activity.onPrefChanged(key);
    }
}
