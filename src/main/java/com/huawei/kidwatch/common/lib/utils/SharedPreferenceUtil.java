package com.huawei.kidwatch.common.lib.utils;

import android.content.Context;

/**
 * The kids' watch settings kept on the phone (the same store as PreferenceUtil).
 */
public final class SharedPreferenceUtil {

    private SharedPreferenceUtil() {
    }

    public static void putString(Context context, String key, String value) {
        PreferenceUtil.putString(context, key, value);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return PreferenceUtil.getString(context, key, defaultValue);
    }
}
