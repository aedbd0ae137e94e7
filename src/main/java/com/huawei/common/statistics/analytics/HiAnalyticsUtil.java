package com.huawei.common.statistics.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Usage events (screen resume/pause, numbered events). The analytics service itself is not part of
 * this app: the events are written to the log.
 */
public final class HiAnalyticsUtil {

  private static final String TAG = "HiAnalyticsUtil";

  private HiAnalyticsUtil() {
  }

  public static void init(Context context) {
    Log.i(TAG, "init");
  }

  public static void onEvent(Context context, String key, String value) {
    Log.i(TAG, "event " + key + "=" + value);
  }

  public static void onEvent(Context context, String key) {
    onEvent(context, key, "");
  }

  public static void onResume(Context context) {
    Log.i(TAG, "resume " + context.getClass().getSimpleName());
  }

  public static void onPause(Context context) {
    Log.i(TAG, "pause " + context.getClass().getSimpleName());
  }

  public static void onDestroy(Context context) {
    Log.i(TAG, "destroy " + context.getClass().getSimpleName());
  }

  public static void reportExit(Context context) {
    Log.i(TAG, "exit");
  }
}
