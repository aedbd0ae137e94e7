package com.huawei.bone.util;

import android.content.Context;

import java.text.SimpleDateFormat;

/**
 * The phone's date format, as the share screen asks for it.
 */
public final class DateFormatUtil {

    private DateFormatUtil() {
    }

    /** The same object while the phone's setting stays (see DateUtil). */
    public static SimpleDateFormat getSystemDateFormat(Context context) {
        return DateUtil.getSystemDateFormat(context);
    }
}
