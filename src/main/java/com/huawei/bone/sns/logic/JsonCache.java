package com.huawei.bone.sns.logic;

import android.content.Context;

/**
 * Lists of persons kept as JSON under a key, so a screen has something to show before the server
 * answers.
 */
final class JsonCache {

    private static final String PREFS = "com.huawei.bone.sns.json_cache";

    private JsonCache() {
    }

    static void save(Context context, String key, String json) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, json).commit();
    }

    static String load(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
    }
}
