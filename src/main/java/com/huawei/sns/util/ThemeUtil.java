package com.huawei.sns.util;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.TextView;

import com.huawei.sns.system.context.AppContext;

/**
 * The phone's light or dark look, for the screens that color their texts by it.
 */
public final class ThemeUtil {
    private ThemeUtil() {
    }

    public static boolean isDarkTheme() {
        Context context = AppContext.getInstance().getContext();
        if (context == null) {
            return false;
        }
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isLightTheme() {
        return !isDarkTheme();
    }

    /** Colors the text with lightColorRes on the light look and darkColorRes on the dark one. */
    public static void applyTextColor(TextView view, int lightColorRes, int darkColorRes, Context context) {
        if (view != null) {
            view.setTextColor(context.getResources().getColor(isDarkTheme() ? darkColorRes : lightColorRes));
        }
    }

    /** True on EMUI 4.x. */
    public static boolean isEmui4() {
        return EmuiVersionUtil.isEmui4();
    }

    public static boolean isEmuiFour() {
        return isEmui4();
    }

    /** As applyTextColor: lightColorRes on the light look, darkColorRes on the dark one. */
    public static void setTextColor(TextView view, int lightColorRes, int darkColorRes, Context context) {
        applyTextColor(view, lightColorRes, darkColorRes, context);
    }
}
