/*
 * Every read and write goes through prefs, which opens one private file by name, so this class and
 * the helpers that call it share a single store; each write uses commit, which saves before
 * returning.
 */
package com.huawei.kidwatch.common.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The kids' watch settings kept on the phone (one shared preferences file).
 */
public final class PreferenceUtil {

    /**
     * Reads and writes both use this name, so changing it makes the app start from an empty store
     * and no longer see the values saved under the old name.
     */
    static final String FILE = "kidwatch_preferences";

    private PreferenceUtil() {
    }

    /**
     * Package-private so that the other helpers here can write longs or clear the whole store
     * through the same file.
     */
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public static void put(Context context, String key, Boolean value) {
        // A null Boolean is saved as false rather than left unset, so a later getBoolean with a
        // true default still reads false.
        prefs(context).edit().putBoolean(key, value != null && value).commit();
    }

    public static void putString(Context context, String key, String value) {
        put(context, key, value);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    /** The stored text, or "" when none is stored. */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    /**
     * The default is returned only when the key is absent.
     */
    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    /** Whether the user lets sport tracks sync to the cloud (off until switched on). */
    public static boolean isCloudSwitchOn(Context context) {
        return getBoolean(context, "cloud_switch", false);
    }
}
