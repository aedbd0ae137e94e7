package com.huawei.common.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Closes its screen when the system language changes, so that it is shown again in the new one. */
class LocaleChangedReceiver extends BroadcastReceiver {

  private final Activity activity;

  LocaleChangedReceiver(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent != null && Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
      activity.finish();
    }
  }
}
