/*
 * Stand-in for the Google Analytics v3 screen tracker (its obfuscated class "p": p.a(Context)
 * gives the tracker, a(Activity) starts an activity's tracking). The analytics service is not part
 * of this app; the stand-in keeps the calls and tracks nothing.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public final class p {

  private static p instance;

  private p() {
  }

  public static synchronized p a(Context context) {
    if (instance == null) {
      instance = new p();
    }
    return instance;
  }

  public void a(Activity activity) {
  }
}
