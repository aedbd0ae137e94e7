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

  /** Finishes every open screen. */
  public synchronized void finishAllActivities() {
    for (Activity activity : new ArrayList<Activity>(activities)) {
      if (!activity.isFinishing()) {
        activity.finish();
      }
    }
    activities.clear();
  }

  public void finishAll() {
    finishAllActivities();
  }

  /** Finishes every open screen, which leaves the app. */
  public void exitApp() {
    finishAllActivities();
  }

  public synchronized int getActivityCount() {
    return activities.size();
  }
}
