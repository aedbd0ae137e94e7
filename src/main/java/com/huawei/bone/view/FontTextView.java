/*
 * A TextView that loads a font from the asset path given in the FontElement attribute, but only
 * when the locale's country is CN, TW or HK. Typefaces are cached in a static map keyed by asset
 * path. The map is shared by every instance, so each asset is created once per process. The static
 * helpers let other code load a cached typeface and apply it to any TextView.
 */
package com.huawei.bone.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.huawei.bone.StyleableAttributes;

import java.util.HashMap;
import java.util.Map;

public class FontTextView extends TextView {

    /**
     * Keyed by asset path; entries are never removed, so they last for the life of the process.
     */
    private static Map<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

    public FontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        applyFont(context, attrs);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyFont(context, attrs);
    }

    @SuppressLint("Recycle")
    public void applyFont(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttributes.FontElement);
        // A missing attribute gives null, which skips font loading.
        String fontPath = typedArray.getString(0);
        String contry = getResources().getConfiguration().locale.getCountry();
        if (fontPath != null && (contry.equals("CN") || contry.equals("TW") || contry.equals("HK"))) {
            loadAndApply(getContext(), fontPath, this);
        }
        typedArray.recycle();
    }

    public static Typeface loadTypeface(Context context, String asset) {
        Typeface typeface = null;
        // The first request creates the typeface from the assets and stores it; later requests
        // return that same object.
        if (typefaceCache.containsKey(asset)) {
            typeface = typefaceCache.get(asset);
        } else {
            typeface = Typeface.createFromAsset(context.getAssets(), asset);
            typefaceCache.put(asset, typeface);
        }

        return typeface;
    }

    public static void applyTypeface(TextView textView, Typeface typeface) {
        // Does nothing when either argument is null, leaving the view's current typeface.
        if (textView == null || typeface == null) {
            return;
        }

        textView.setTypeface(typeface);
    }

    public static void loadAndApply(Context context, String asset, TextView view) {

        applyTypeface(view, loadTypeface(context, asset));
    }
}
