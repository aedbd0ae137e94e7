/*
 * Button inflated from XML that reads a font name from the styled attributes shared with
 * CustomTextView and, when the default locale's language is Chinese, sets the typeface FontUtils
 * returns for that name.
 */
package com.huawei.messagecenter.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.huawei.common.util.FontUtils;
import com.huawei.messagecenter.R;

import java.util.Locale;

public class CustomButton extends Button {
    String ttfName = null;

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        this.ttfName = array.getString(R.styleable.CustomTextView_ttf_name);
        // Recycled right after the single read, since nothing else is taken from the array.
        array.recycle();
        // The custom font is only applied for Chinese locales
        if (Locale.CHINESE.toString().equals(Locale.getDefault().getLanguage())) {
            setTypeface(FontUtils.getTypeface(context, this.ttfName));
        }
    }
}
