package com.huawei.bone.loginhuaweieu.util;

import android.content.Context;

import java.util.Locale;

/**
 * The user's region as the EU account pages name it.
 */
public final class RegionUtil {
    private RegionUtil() {
    }

    /**
     * @return the phone's language with its country, e.g. "en-GB"; the language alone without one
     */
    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String country = locale.getCountry();
        return country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + country;
    }
}
