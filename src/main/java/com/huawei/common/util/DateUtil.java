/*
 * Answers formatting and region questions from the current configuration. locale() falls back to
 * the default locale, country() upper-cases that locale's country, and the region checks compare
 * the result with "CN" or look it up in EU_COUNTRIES, with many public names returning one of
 * these few checks or its negation. Number text follows the default locale, fixed-pattern dates
 * use English digits, and device, sign-in and cloud answers come from DeviceUtil and the login
 * store.
 */
package com.huawei.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.format.DateFormat;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates, number formats and the region rules that the screens and services ask about. The region
 * is the country of the current locale.
 */
public final class DateUtil {

  private static final List<String> EU_COUNTRIES = Arrays.asList("AT", "BE", "BG", "CY", "CZ", "DE",
      "DK", "EE", "ES", "FI", "FR", "GB", "GR", "HR", "HU", "IE", "IT", "LT", "LU", "LV", "MT", "NL",
      "PL", "PT", "RO", "SE", "SI", "SK", "IS", "LI", "NO", "CH");

  private DateUtil() {
  }

  /**
   * The configuration's locale, or the default locale when the configuration has none; the
   * country, language and year-month answers read it.
   */
  private static Locale locale(Context context) {
    Locale locale = context.getResources().getConfiguration().locale;
    return locale == null ? Locale.getDefault() : locale;
  }

  private static String country(Context context) {
    // Upper-cased with English rules so the result does not depend on the user's case mapping; an
    // empty country stays empty and matches neither "CN" nor any EU code.
    return locale(context).getCountry().toUpperCase(Locale.ENGLISH);
  }

  // Numbers
  public static String format(int value) {
    // Grouping follows the default locale, so 12345 gives "12,345" under an English default.
    return NumberFormat.getIntegerInstance().format(value);
  }

  public static String formatInteger(int value) {
    return format(value);
  }

  public static String formatNumber(int value) {
    return format(value);
  }

  public static String formatDecimal(double value) {
    NumberFormat nf = NumberFormat.getNumberInstance();
    // Minimum and maximum are both one, so every value shows exactly one decimal: 2 gives "2.0"
    // and 3.14 gives "3.1" under an English default.
    nf.setMinimumFractionDigits(1);
    nf.setMaximumFractionDigits(1);
    return nf.format(value);
  }

  // Dates
  /** "yyyy-MM-dd HH:mm:ss" of the date, null for null. */
  public static String formatDate(Date date) {
    if (date == null) {
      return null;
    }
    // The English locale keeps the digits ASCII whatever the user's language; the default time
    // zone applies.
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(date);
  }

  /** The date of a "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd") text; null when it does not parse. */
  public static Date parseDate(String text) {
    if (text == null) {
      return null;
    }
    // The full pattern goes first because parse reads only a prefix: with the short pattern first,
    // "2020-01-02 08:30:00" would lose its time. A date-only text fails the first and matches the
    // second.
    String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
    for (String pattern : patterns) {
      try {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(text);
      } catch (ParseException e) {
        // try the next pattern
      }
    }
    return null;
  }

  /** Year and month of the time, as the user's locale writes them. */
  public static String formatYearMonth(Context context, android.text.format.Time time) {
    return formatYearMonth(context, time.toMillis(false));
  }

  /** Year and month of the time (milliseconds), as the user's locale writes them. */
  public static String formatYearMonth(Context context, long time) {
    // The skeleton lets the locale choose order and separators, so US English gets "MMMM yyyy", as
    // in "January 2020".
    String pattern = DateFormat.getBestDateTimePattern(locale(context), "yyyyMMMM");
    return new SimpleDateFormat(pattern, locale(context)).format(new Date(time));
  }

  public static String getTimeZone(Context context) {
    TimeZone tz = TimeZone.getDefault();
    int minutes = tz.getOffset(System.currentTimeMillis()) / 60000;
    // The sign is taken before abs so hours and minutes print unsigned: 330 minutes gives "+0530",
    // and -210 gives "-0330".
    return String.format(Locale.ENGLISH, "%s%02d%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60,
        Math.abs(minutes) % 60);
  }

  // Device
  public static String getDeviceId(Context context) {
    String imei = DeviceUtil.getImei(context);
    // getImei's default is "", so the empty check is what sends a device with no stored value to
    // ANDROID_ID.
    if (imei == null || imei.isEmpty()) {
      return android.provider.Settings.Secure.getString(context.getContentResolver(),
          android.provider.Settings.Secure.ANDROID_ID);
    }
    return imei;
  }

  public static String getSelectDeviceTypeName(Context context) {
    // Maps the stored type code to its shown text; -1 is DeviceUtil's default when nothing is
    // stored, and codes not listed, such as 5, give "".
    switch (DeviceUtil.getSelectDeviceType(context)) {
      case 0:
        return "B1";
      case 1:
        return "B2";
      case 2:
        return "N1";
      case 3:
        return "W1";
      case 4:
        return "B0";
      case 6:
        return "Gemini";
      case -1:
        // no device chosen yet
        return context.getString(com.huawei.bone.R.string.scan_device);
      default:
        return "";
    }
  }

  public static String getB0PropagateName(Context context) {
    return "B0";
  }

  // Region and language
  public static boolean isInChina(Context context) {
    return "CN".equals(country(context));
  }

  public static boolean isChinaRegion(Context context) {
    return isInChina(context);
  }

  public static boolean isChineseCloud(Context context) {
    return isInChina(context);
  }

  public static boolean isChineseSimplified(Context context) {
    Locale locale = locale(context);
    // Language zh counts unless the country is TW, HK or MO: zh_CN and a bare zh give true, zh_TW
    // gives false.
    return "zh".equals(locale.getLanguage()) && !"TW".equals(locale.getCountry())
        && !"HK".equals(locale.getCountry()) && !"MO".equals(locale.getCountry());
  }

  public static boolean isChineseSimplifiedAndInChina(Context context) {
    return isChineseSimplified(context) && isInChina(context);
  }

  public static boolean isEU(Context context) {
    // isEuRegion, isEuropeanRegion, isEUVersion and isSupportEULogin return this; isSupportLogin,
    // isNotSensitivePrivacyCountries and isAnalyticsOnByDefault return its negation.
    return EU_COUNTRIES.contains(country(context));
  }

  public static boolean isEuRegion(Context context) {
    return isEU(context);
  }

  public static boolean isEuropeanRegion(Context context) {
    return isEU(context);
  }

  public static boolean isEUVersion(Context context) {
    return isEU(context);
  }

  public static boolean isSupportEULogin(Context context) {
    return isEU(context);
  }

  public static boolean isSupportLogin(Context context) {
    // DeviceUtil.getUserStatus counts a filled profile as signed in only where this is false.
    return !isEU(context);
  }

  /** Countries outside the EU, whose privacy rules ask for no extra notice. */
  public static boolean isNotSensitivePrivacyCountries(Context context) {
    return !isEU(context);
  }

  /** Positions in China are offset (GCJ-02) and need correcting. */
  public static boolean needLocationCorrection(Context context) {
    return isInChina(context);
  }

  public static boolean isAnalyticsOnByDefault(Context context) {
    return !isEU(context);
  }

  public static boolean isHiAnalyticsAvailable(Context context) {
    return isInChina(context);
  }

  public static boolean isCloudServiceEnabled(Context context) {
    return DeviceUtil.isCloudServiceOn(context);
  }

  public static boolean isLoggedIn(Context context) {
    return com.huawei.bone.db.BOneDBUtil.getLoginState(context);
  }

  public static boolean shouldShowTokenExpire(Context context) {
    return isLoggedIn(context);
  }

  public static boolean isNetworkAvailable(Context context) {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (cm == null) {
      return false;
    }
    NetworkInfo info = cm.getActiveNetworkInfo();
    // No active network gives a null info, and a network that is still connecting does not count.
    return info != null && info.isConnected();
  }
}
