package com.huawei.sns.ui.widget;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The module's own text face for views that ask for it in their layout.
 */
final class FontUtil {
    private FontUtil() {
    }

    static void applyCustomFont(TextView view) {
        view.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
    }
}
