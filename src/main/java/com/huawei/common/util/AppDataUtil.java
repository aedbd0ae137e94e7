package com.huawei.common.util;

import android.content.Context;

/** Clears what the app keeps of the signed-in user when another user signs in. */
public final class AppDataUtil {

  private AppDataUtil() {
  }

  public static void clearUserData(Context context) {
    context.getSharedPreferences("shared_pref_util", Context.MODE_PRIVATE).edit().clear().apply();
    context.getSharedPreferences("bone_preferences", Context.MODE_PRIVATE).edit().clear().apply();
  }
}
