package com.huawei.achievement.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.huawei.bone.util.BOneUtil;
import com.huawei.common.util.DeviceUtil;

import java.util.Locale;
import java.util.Map;

/**
 * Helpers of the achievement feature: its preferences, the device and app details sent with each
 * request, the language, and number formatting.
 */
public final class AchieveUtils {

    private static final String PREFS = "achievement_prefs";

    /** Token type of the account token sent with requests. */
    private static final int TOKEN_TYPE = 1;

    private AchieveUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void savePreferences(Context context, Map<String, String> values) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.commit();
    }

    /** The stored value, or "" when none is stored. */
    public static String getPreference(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static String getPreferenceOrDefault(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static String readPreference(Context context, String key, String defaultValue) {
        return getPreferenceOrDefault(context, key, defaultValue);
    }

    /** Removes the value; true once the change is saved. */
    public static boolean removePreference(Context context, String key) {
        return prefs(context).edit().remove(key).commit();
    }

    public static String getToken(Context context) {
        return DeviceUtil.getAccessToken(context);
    }

    public static int getTokenType() {
        return TOKEN_TYPE;
    }

    public static String getDeviceId(Context context) {
        return DeviceUtil.getDeviceIdentifier(context);
    }

    public static String getDeviceType(Context context) {
        return Build.MODEL;
    }

    public static String getAppId(Context context) {
        return context.getPackageName();
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The app's version name (BOneUtil's), "" when the manifest gives none. */
    public static String getVersionCode(Context context) {
        String versionName = BOneUtil.getAppVersionName(context);
        return versionName == null ? "" : versionName;
    }

    /** 0 is the live environment. */
    public static int getEnvironment() {
        return 0;
    }

    /** The language and country, such as "zh-CN". */
    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    public static String getSiteId(Context context) {
        return context.getResources().getConfiguration().locale.getCountry();
    }

    public static boolean isChinese(Context context) {
        return "zh".equals(context.getResources().getConfiguration().locale.getLanguage());
    }

    public static boolean isChineseLocale(Context context) {
        return isChinese(context);
    }

    public static boolean isChineseLanguage(Context context) {
        return isChinese(context);
    }

    public static double toDouble(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    /** The number, or 0 when the text is no number. */
    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The distance in kilometres with the given number of decimals, such as "3.1". */
    public static String formatDistance(double distance, int decimals) {
        return String.format(Locale.US, "%." + decimals + "f", distance);
    }

    /**
     * Reads the digits after a decimal point as a fraction: {numerator, number of digits}, with
     * trailing zeros dropped; "000010" gives {1, 5}, only zeros give {0, 0}. At most nine digits
     * are read.
     */
    public static int[] parseFraction(String digits) {
        String trimmed = digits.replaceAll("0+$", "");
        if (trimmed.length() > 9) {
            trimmed = trimmed.substring(0, 9);
        }
        if (trimmed.isEmpty() || !trimmed.matches("\\d+")) {
            return new int[] {0, 0};
        }
        return new int[] {Integer.parseInt(trimmed), trimmed.length()};
    }

    /** The greatest common divisor. */
    public static int gcd(int a, int b) {
        while (b != 0) {
            int t = a % b;
            a = b;
            b = t;
        }
        return Math.abs(a);
    }
}
