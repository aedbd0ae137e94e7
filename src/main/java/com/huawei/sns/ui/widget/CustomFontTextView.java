/*
 * TextView that applies FontUtil.applyCustomFont only when it is built with XML attributes; the
 * one-argument constructor passes null attrs, so views created in code keep the default font.
 */
package com.huawei.sns.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomFontTextView extends TextView {

    public CustomFontTextView(Context context) {
        super(context);
        applyFont(context, null);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context, attrs);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context, attrs);
    }

    private void applyFont(Context context, AttributeSet attrs) {
        if (attrs != null) {
            FontUtil.applyCustomFont(this);
        }
    }
}
