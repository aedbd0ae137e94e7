package com.huawei.kidwatch.common.lib.utils;

import android.content.Context;

/**
 * Which page of the app the user last had in front (its number), and when.
 */
public final class PageUtil {

    private PageUtil() {
    }

    public static void onPageResume(Context context, int page) {
        PreferenceUtil.putInt(context, "current_page", page);
        PreferenceUtil.prefs(context).edit().putLong("current_page_time", System.currentTimeMillis()).commit();
    }
}
