package com.huawei.common.analytics.report;

import android.content.Context;

import com.huawei.common.statistics.analytics.HiAnalyticsUtil;

/** Reports one usage event (a key and its value) through HiAnalyticsUtil. */
public final class AnalyticsReporter {

  private AnalyticsReporter() {
  }

  public static void report(Context context, String key, String value) {
    HiAnalyticsUtil.onEvent(context, key, value);
  }
}
