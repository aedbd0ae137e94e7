/*
 * Converts the picked time to minutes since midnight and stores it as a long under the key given
 * at construction, in the current account's store.
 */
package com.huawei.sns.ui.user;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.storage.preference.UserPreferenceStore;

/**
 * A do-not-disturb start or end time picked: stored under its key as minutes since midnight.
 */
final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    private final MessageSettingActivity activity;
    private final String timeKey;

    TimeSetListener(MessageSettingActivity activity, String timeKey) {
        this.activity = activity;
        this.timeKey = timeKey;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // An empty key stores nothing. For example, 22:30 becomes 22 * 60 + 30 = 1350, and the 60L
        // keeps the arithmetic in long.
        if (timeKey.length() > 0) {
            UserPreferenceStore.getInstance(AccountManager.getInstance().getAccountId())
                    .putLong(timeKey, hourOfDay * 60L + minute);
        }
    }
}
