package com.huawei.bone.sns.util;

/**
 * Reads the whole numbers that the profile screen shows (heights, weights, feet and inches).
 */
public final class NumberParser {

    private NumberParser() {
    }

    /** The number the text holds, ignoring surrounding blanks; 0 when it holds none. */
    public static int parseInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
