package com.huawei.bone.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Today in a given pattern.
 */
public final class DateUtil2 {

    private DateUtil2() {
    }

    public static String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
