/*
 * The text and resource forms both end in a short system toast; a resource id is first turned into
 * text through the context, so a bad id fails before any toast shows.
 */
package com.huawei.kidwatch.common.lib.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages to the user.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }
}
