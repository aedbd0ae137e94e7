/*
 * Both parsers trim first and turn null into "", so null, blank, non-numeric or out-of-range text
 * all end in the catch and give 0.
 */
package com.huawei.kidwatch.common.lib.utils;

/**
 * Numbers read from text: 0 when the text is no number.
 */
public final class NumberUtil {

    private NumberUtil() {
    }

    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long parseLong(String value) {
        try {
            // Example: "9999999999" overflows parseInt but parses here.
            return Long.parseLong(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
