package com.huawei.sns.ui.qrcode;

import android.util.Patterns;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Tells a module code from other scanned text. A module code is the token the server issues for a
 * user or group: at least 8 letters, digits or "-_=+/" characters, with no scheme; a web address
 * is text with an http or https scheme that parses as an address.
 */
final class QrCodeValidator {
    private static final Pattern CODE = Pattern.compile("[A-Za-z0-9\\-_=+/]{8,}");

    private QrCodeValidator() {
    }

    static boolean isValidQrCode(String code) {
        return code != null && CODE.matcher(code).matches();
    }

    static boolean isWebUrl(String code) {
        if (code == null) {
            return false;
        }
        String lower = code.trim().toLowerCase(Locale.ROOT);
        return (lower.startsWith("http://") || lower.startsWith("https://"))
                && Patterns.WEB_URL.matcher(code.trim()).matches();
    }
}
