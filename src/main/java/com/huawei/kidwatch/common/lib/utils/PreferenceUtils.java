package com.huawei.kidwatch.common.lib.utils;

import android.content.Context;

/**
 * The kids' watch settings kept on the phone, under the name the menu screens use (the same store
 * as PreferenceUtil).
 */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    public static String getString(Context context, String key, String defaultValue) {
        return PreferenceUtil.getString(context, key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PreferenceUtil.putBoolean(context, key, value);
    }

    public static void putInt(Context context, String key, int value) {
        PreferenceUtil.putInt(context, key, value);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return PreferenceUtil.getInt(context, key, defaultValue);
    }
}
