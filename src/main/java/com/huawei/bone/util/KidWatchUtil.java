package com.huawei.bone.util;

import android.content.Context;

import com.huawei.bone.db.BOneDBUtil;

/**
 * Whether the kid watch module is offered: where the country or region is China ("CN"), the
 * one the watch is sold in, or where none was chosen yet.
 */
public final class KidWatchUtil {

    private KidWatchUtil() {
    }

    public static boolean isKidWatchSupported(Context context) {
        String country = BOneDBUtil.getCountryFromDB(context);
        return country == null || country.length() == 0 || "CN".equalsIgnoreCase(country);
    }
}
