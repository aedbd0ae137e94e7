package com.huawei.common.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/** Paints the status bar of one screen. */
public class StatusBarHelper {

  private final Activity activity;

  public StatusBarHelper(Activity activity) {
    this.activity = activity;
  }

  /** Draws the status bar background in the given colour (Color.TRANSPARENT lets the content show). */
  public void setColor(int color) {
    Window window = activity.getWindow();
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.setStatusBarColor(color);
  }
}
