package com.huawei.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's shared preferences ("bone_preferences") by key, with the cloud switch among them. */
public final class PreferenceUtil {

  private static final String PREFS = "bone_preferences";

  private PreferenceUtil() {
  }

  private static SharedPreferences prefs(Context context) {
    return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
  }

  public static String getString(Context context, String key) {
    return prefs(context).getString(key, "");
  }

  public static void putString(Context context, String key, String value) {
    prefs(context).edit().putString(key, value).apply();
  }

  public static int getInt(Context context, String key, int def) {
    return prefs(context).getInt(key, def);
  }

  public static void putInt(Context context, String key, int value) {
    prefs(context).edit().putInt(key, value).apply();
  }

  /** Whether the user lets the app sync with the cloud (DeviceUtil's cloud switch). */
  public static boolean isCloudSwitchOn(Context context) {
    return DeviceUtil.isCloudServiceOn(context);
  }
}
