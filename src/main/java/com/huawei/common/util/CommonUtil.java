package com.huawei.common.util;

import android.content.Context;

import java.util.Locale;

/** Country names and the choice of map service. */
public final class CommonUtil {

  private CommonUtil() {
  }

  /** The name of a country code ("CN") in the user's language; the code itself if unknown. */
  public static String getDisplayCountry(String countryCode) {
    if (countryCode == null || countryCode.isEmpty()) {
      return "";
    }
    String name = new Locale("", countryCode).getDisplayCountry();
    return name == null || name.isEmpty() ? countryCode : name;
  }

  /** Re-reads the shared state that the about page shows. */
  public static void refreshState(Context context) {
    LogUtil.debug("CommonUtil", "refreshState aboutShown=",
        context.getSharedPreferences(DeviceUtil.PREFS, Context.MODE_PRIVATE).getBoolean("about_page_shown", false));
  }

  /** The AMap (GaoDe) map is the one used in China. */
  public static boolean isGaoDeMapEnabled(Context context) {
    return DateUtil.isInChina(context);
  }

  public static boolean isGaoDeMapAvailable(Context context) {
    try {
      Class.forName("com.amap.api.maps.MapView");
      return true;
    } catch (ClassNotFoundException e) {
      return false;
    }
  }
}
