package com.huawei.sns.util.letter;

/** Classifies the first character of a sort key for the letter index. */
public final class LetterUtil {
    private LetterUtil() {
    }

    /** An ASCII letter, a to z in either case. */
    public static boolean isLetter(String s) {
        if (s == null || s.length() == 0) {
            return false;
        }
        char c = s.charAt(0);
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    /** An ASCII letter or digit. */
    public static boolean isNormalChar(String s) {
        if (s == null || s.length() == 0) {
            return false;
        }
        char c = s.charAt(0);
        return isLetter(s) || (c >= '0' && c <= '9');
    }

    /** Neither a letter nor a digit of any script: punctuation, symbols, space. */
    public static boolean isSpecialChar(String s) {
        if (s == null || s.length() == 0) {
            return true;
        }
        return !Character.isLetterOrDigit(s.charAt(0));
    }
}
