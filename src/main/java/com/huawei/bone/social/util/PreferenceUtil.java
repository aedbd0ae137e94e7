/*
 * Static getters and setters over one SharedPreferences file in private mode. AppUtils and
 * SocialServer reach the same file through PREFS_NAME. Every write uses commit, so it is on disk
 * before the call returns and blocks the calling thread meanwhile.
 */
package com.huawei.bone.social.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The social module's settings, kept in one private preferences file.
 */
public final class PreferenceUtil {

    public static final String PREFS_NAME = "com.huawei.bone.social.preferences";

    private PreferenceUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    /**
     * The overloads pick the stored type from the argument. Reading a key with a getter of another
     * type throws ClassCastException.
     */
    public static void putPreference(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static void putPreference(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).commit();
    }
}
