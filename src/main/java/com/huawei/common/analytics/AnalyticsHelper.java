package com.huawei.common.analytics;

import android.app.Activity;
import android.content.Context;

import com.huawei.common.util.DeviceUtil;

/**
 * Page views and events of a screen that is no BaseActivity (a fragment's), sent like
 * BaseActivity's when the user's analytics switch is on.
 */
public class AnalyticsHelper {

  private final Context context;
  private final boolean defaultOn;

  public AnalyticsHelper(Context context, boolean defaultOn) {
    this.context = context;
    this.defaultOn = defaultOn;
  }

  private boolean enabled() {
    return context != null && DeviceUtil.getAnalyticsSwitch(context, defaultOn) && DeviceUtil.isAgree(context);
  }

  public void trackPage(Activity activity) {
    if (enabled() && activity != null) {
      GoogleAnalyticsUtil.sendScreenView(activity);
    }
  }

  public void trackEvent(String category, String action, String label, Long value, Context context) {
    if (enabled() && context != null) {
      GoogleAnalyticsUtil.sendEvent(category, action, label, value, context);
    }
  }
}
