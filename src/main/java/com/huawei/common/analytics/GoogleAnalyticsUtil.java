package com.huawei.common.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Screen views and events for the analytics switch. The analytics service itself is not part of
 * this app: they are written to the log.
 */
public final class GoogleAnalyticsUtil {

  private static final String TAG = "GoogleAnalyticsUtil";

  private GoogleAnalyticsUtil() {
  }

  public static void sendScreenView(Context context) {
    Log.i(TAG, "screen " + context.getClass().getSimpleName());
  }

  public static void sendEvent(String category, String action, String label, Long value, Context context) {
    Log.i(TAG, "event " + category + "/" + action + "/" + label + "/" + value);
  }
}
