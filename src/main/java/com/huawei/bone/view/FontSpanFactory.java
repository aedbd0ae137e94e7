package com.huawei.bone.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.MetricAffectingSpan;

/**
 * Makes the span that draws a value or unit in its font: a font asset path (ending in ".ttf" or
 * ".otf") is loaded from the app's assets, anything else is a system family name such as
 * "sans-serif-light".
 */
final class FontSpanFactory {

    private FontSpanFactory() {
    }

    static MetricAffectingSpan getFontSpan(Context context, String font) {
        if (font != null && (font.endsWith(".ttf") || font.endsWith(".otf"))) {
            Typeface typeface = null;
            try {
                typeface = FontTextView.loadTypeface(context, font);
            } catch (RuntimeException e) {
                typeface = null;
            }
            return new FontTextCustomTypefaceSpan("sans-serif", typeface);
        }
        return new FontTextCustomTypefaceSpan(font, null);
    }
}
