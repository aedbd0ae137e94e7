/*
 * TextView that, when inflated from XML, reads a font name attribute and applies the matching
 * FontUtils typeface only under a Chinese default locale; the code-only constructor skips all of
 * this and keeps the default font.
 */
package com.huawei.messagecenter.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.huawei.common.util.FontUtils;
import com.huawei.messagecenter.R;

import java.util.Locale;

public class CustomTextView extends TextView {
    /**
     * Stays null when the view is built from code or when the attribute is absent.
     */
    private String ttfName = null;

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        this.ttfName = array.getString(R.styleable.CustomTextView_ttf_name);
        array.recycle();
        // The custom font is only applied for Chinese locales
        if (Locale.CHINESE.toString().equals(Locale.getDefault().getLanguage())) {
            setTypeface(FontUtils.getTypeface(context, this.ttfName));
        }
    }
}
