package com.huawei.common.platform;

import android.content.Context;
import android.content.Intent;

import com.huawei.bone.social.service.BackgroundWorkerService;
import com.huawei.common.statistics.analytics.HiAnalyticsUtil;

/**
 * Sets up the platform services the main screen uses once the app starts: usage analytics, and
 * the social module's SDK instances (BackgroundWorkerService's task 109), which the band's social
 * requests (W1SocialService) go through.
 */
public final class AppInitializer {

  private static Context initialized;

  private AppInitializer() {
  }

  public static synchronized void initialize(Context context) {
    if (initialized != context) {
      HiAnalyticsUtil.init(context);
      context.startService(new Intent(context, BackgroundWorkerService.class).putExtra("bundle_task", 109));
      initialized = context;
    }
  }
}
