package com.huawei.kidwatch.common.lib.utils;

import android.app.Activity;

/**
 * Marks the notifications as seen while their screen is shown, so the menu's new-message mark
 * goes away.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static void refresh(Activity activity) {
        PreferenceUtil.putBoolean(activity, "has_new_notification", false);
        PreferenceUtil.prefs(activity).edit().putLong("notification_seen_time", System.currentTimeMillis()).commit();
    }
}
