/*
 * Shows short toasts from a string resource or from plain text, doing nothing when the context is
 * null or, for text, when the string is null; showToast simply forwards to show.
 */
package com.huawei.sns.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the messaging module.
 */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showToastText(Context context, String text) {
        if (context != null && text != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
