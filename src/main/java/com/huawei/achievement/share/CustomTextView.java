/*
 * A TextView whose XML constructor reads a font file name from the ttf_name styled attribute and
 * applies that typeface only when the device's default language is Chinese; the one-argument
 * constructor leaves the default font in place.
 */
package com.huawei.achievement.share;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.huawei.achievement.AchieveStyleables;
import com.huawei.common.util.FontUtils;

import java.util.Locale;

public class CustomTextView extends TextView
{
    private String fontName = null;
    
    public CustomTextView(Context context)
    {
        super(context);
    }
    
    public CustomTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs,
                AchieveStyleables.CustomTextView);
        this.fontName = array.getString(AchieveStyleables.CustomTextView_ttf_name);
        array.recycle();
        // The check uses only the language part of the default locale, so both zh_CN and zh_TW
        // give "zh", which matches Locale.CHINESE.toString().
        String language = Locale.getDefault().getLanguage();
        // The custom font is only applied for Chinese
        if (Locale.CHINESE.toString().equals(language))
        {
            setTypeface(FontUtils.getTypeface(context, this.fontName));
        }
    }
}
