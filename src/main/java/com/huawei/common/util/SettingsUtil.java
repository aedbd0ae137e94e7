/*
 * The boolean forms sit on the string forms, storing the value as the text "true" or "false".
 */
package com.huawei.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

/**
 * Values kept in the system settings (Settings.System), where the maker's apps on one phone share
 * them. A value that cannot be read is "".
 */
public final class SettingsUtil {

  private SettingsUtil() {
  }

  public static String getString(ContentResolver resolver, String key) {
    try {
      // A missing key reads as null, which becomes the same "" as a failed read.
      String value = Settings.System.getString(resolver, key);
      return value == null ? "" : value;
    } catch (RuntimeException e) {
      LogUtil.error("SettingsUtil", "getString ", key, " ", e.getMessage());
      return "";
    }
  }

  public static boolean putString(ContentResolver resolver, String key, String value) {
    try {
      // Writing Settings.System can throw SecurityException when the app may not write settings;
      // the catch turns that into false with a log line.
      return Settings.System.putString(resolver, key, value);
    } catch (RuntimeException e) {
      LogUtil.error("SettingsUtil", "putString ", key, " ", e.getMessage());
      return false;
    }
  }

  public static boolean getBoolean(Context context, String key) {
    // Only the exact text "true" counts: a missing, unreadable or "TRUE" value reads as false.
    return "true".equals(getString(context.getContentResolver(), key));
  }

  public static boolean setBoolean(Context context, String key, boolean value) {
    return putString(context.getContentResolver(), key, String.valueOf(value));
  }
}
