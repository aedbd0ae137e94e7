/*
 * Shows a short toast of a string resource; the private constructor leaves the class usable only
 * through its static method.
 */
package com.huawei.bone.sns.ui.base;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short message.
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void show(Context context, int textId) {
        Toast.makeText(context, textId, Toast.LENGTH_SHORT).show();
    }
}
