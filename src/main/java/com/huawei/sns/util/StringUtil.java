package com.huawei.sns.util;

/**
 * String checks of the messaging module.
 */
public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrEmpty(String s) {
        return isEmpty(s);
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** True for null, empty or white space only. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * With trim false only null and "" count as blank; with trim true white space alone does too.
     */
    public static boolean isBlank(String s, boolean trim) {
        return trim ? isBlank(s) : isEmpty(s);
    }

    /** With trim true, white space alone counts as empty too. */
    public static boolean isEmpty(String s, boolean trim) {
        return isBlank(s, trim);
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
