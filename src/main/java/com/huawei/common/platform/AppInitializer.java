package com.huawei.common.platform;

import android.content.Context;

import com.huawei.common.statistics.analytics.HiAnalyticsUtil;

/** Sets up the platform services the main screen uses once the app starts: usage analytics. */
public final class AppInitializer {

  private static boolean initialized = false;

  private AppInitializer() {
  }

  public static synchronized void initialize(Context context) {
    if (!initialized) {
      HiAnalyticsUtil.init(context);
      initialized = true;
    }
  }
}
