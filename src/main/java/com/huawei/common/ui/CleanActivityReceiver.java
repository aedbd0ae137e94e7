/*
 * Holds the screen it was made for and finishes it when an intent with the clean action arrives; a
 * null intent or any other action leaves the screen open.
 */
package com.huawei.common.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Finishes its screen on the local "com.huawei.bone.util.CLEAN_ACTIVITY" broadcast. */
class CleanActivityReceiver extends BroadcastReceiver {

  private final Activity activity;

  CleanActivityReceiver(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent != null && "com.huawei.bone.util.CLEAN_ACTIVITY".equals(intent.getAction())) {
      activity.finish();
    }
  }
}
