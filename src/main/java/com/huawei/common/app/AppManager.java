package com.huawei.common.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's open screens (each BaseActivity adds itself in onCreate and removes itself in
 * onDestroy) so that they can be closed together.
 */
public final class AppManager {

  private static final AppManager INSTANCE = new AppManager();

  private final List<Activity> activities = new ArrayList<Activity>();

  private AppManager() {
  }

  public static AppManager getInstance() {
    return INSTANCE;
  }

  public synchronized void addActivity(Activity activity) {
    if (activity != null && !activities.contains(activity)) {
      activities.add(activity);
    }
  }

  public synchronized void removeActivity(Activity activity) {
    activities.remove(activity);
  }

  /**
   * Finishes every open screen but the newest one, the caller, which closes itself (at once, or
   * later as ChangeDeviceSuccessActivity does).
   */
  public synchronized void finishAllActivities() {
    finish(activities.size() - 1);
  }

  /** Finishes every open screen. */
  public synchronized void finishAll() {
    finish(activities.size());
  }

  /** Finishes every open screen, which leaves the app. */
  public void exitApp() {
    finishAll();
  }

  private void finish(int count) {
    for (Activity activity : new ArrayList<Activity>(activities.subList(0, Math.max(count, 0)))) {
      if (!activity.isFinishing()) {
        activity.finish();
      }
      activities.remove(activity);
    }
  }

  public synchronized int getActivityCount() {
    return activities.size();
  }
}
