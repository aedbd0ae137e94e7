package com.huawei.bone.ui.setting;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The start and end of the time in which the band shows notifications, as "HH:mm", kept in the
 * app's preferences; by default the whole day.
 */
class NotificationTimeStore {

    static final String ACTION_TIME_CHANGED = "com.huawei.bone.action.NOTIFICATION_TIME_CHANGED";

    static final String KEY_START = "notification_time_start";

    static final String KEY_END = "notification_time_end";

    private static final String PREFS = "notification_time";

    private final SharedPreferences prefs;

    NotificationTimeStore(Context context) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    String getStartTime() {
        return prefs.getString(KEY_START, "00:00");
    }

    String getEndTime() {
        return prefs.getString(KEY_END, "23:59");
    }

    void save(String start, String end) {
        prefs.edit().putString(KEY_START, start).putString(KEY_END, end).commit();
    }
}
