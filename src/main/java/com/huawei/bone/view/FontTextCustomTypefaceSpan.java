/*
 * A text span that applies a given Typeface object rather than a family name. When that typeface
 * is null, it falls back to TypefaceSpan's family-based handling for both drawing and measuring.
 * Otherwise applyTypeface sets the typeface and fakes any bold or italic the old paint style had
 * that the new typeface lacks.
 */
package com.huawei.bone.view;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class FontTextCustomTypefaceSpan extends TypefaceSpan {

    private final Typeface typeface;

    public FontTextCustomTypefaceSpan(String family, Typeface type) {
        super(family);
        typeface = type;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (typeface == null) {
            super.updateDrawState(ds);
        } else {
            applyTypeface(ds, typeface);
        }

    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        if (typeface == null) {
            super.updateMeasureState(paint);
        } else {
            applyTypeface(paint, typeface);
        }
    }

    /**
     * A paint with no typeface counts as style 0, the normal style.
     */
    private static void applyTypeface(Paint paint, Typeface tpf) {
        int oldStyle;
        Typeface old = paint.getTypeface();
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }

        // Keeps the style bits the old typeface had and the new one lacks. For example, an old
        // BOLD_ITALIC (3) and a new BOLD (1) give fake = 2, so only the italic skew of -0.25 is
        // applied.
        int fake = oldStyle & ~tpf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(tpf);
    }
}
