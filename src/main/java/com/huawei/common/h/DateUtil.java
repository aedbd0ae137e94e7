package com.huawei.common.h;

import android.content.Context;
import android.os.SystemClock;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * The date forms that the database keeps: a date or time as digits ("19900801", "0800") held as an
 * int, and the time stamps saved with a sign-in to tell that its data is this install's (verify
 * keys). The screens' date and region helpers are com.huawei.common.util.DateUtil.
 */
public final class DateUtil {

  private DateUtil() {
  }

  /** The int of a text of digits ("0800" gives 800); 0 when it is not a number. */
  public static int parseDate(String digits) {
    try {
      return Integer.parseInt(digits.trim());
    } catch (RuntimeException e) {
      return 0;
    }
  }

  /** The date in the given pattern of "yyyy", "MM" and "dd" (month 1 to 12). */
  public static String formatDate(int year, int month, int day, String pattern) {
    return pattern.replace("yyyy", String.format(Locale.ENGLISH, "%04d", year))
        .replace("MM", String.format(Locale.ENGLISH, "%02d", month))
        .replace("dd", String.format(Locale.ENGLISH, "%02d", day));
  }

  /** A yyyyMMdd int as "yyyy-MM-dd". */
  public static String formatDate(int yyyyMMdd) {
    return formatDate(yyyyMMdd / 10000, (yyyyMMdd % 10000) / 100, yyyyMMdd % 100, "yyyy-MM-dd");
  }

  /** The time the app was installed: data copied to another install does not match. */
  public static String getVerifyKeyA(Context context) {
    try {
      return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime);
    } catch (android.content.pm.PackageManager.NameNotFoundException e) {
      return null;
    }
  }

  /** Time since boot when saved. */
  public static String getVerifyKeyB(Context context) {
    return String.valueOf(SystemClock.elapsedRealtime());
  }

  /** Digest of A and B at the time saved. */
  public static String getVerifyKeyC(Context context) {
    String text = getVerifyKeyA(context) + ":" + getVerifyKeyB(context);
    try {
      byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
      StringBuilder sb = new StringBuilder();
      for (byte b : digest) {
        sb.append(String.format("%02x", b & 0xFF));
      }
      return sb.toString();
    } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
      return text;
    }
  }
}
