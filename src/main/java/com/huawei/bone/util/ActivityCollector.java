package com.huawei.bone.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages that registered themselves, so that they can be finished together.
 */
public final class ActivityCollector {

    private static final List<Activity> ACTIVITIES = new ArrayList<Activity>();

    private ActivityCollector() {
    }

    public static synchronized void addActivity(Activity activity) {
        if (activity != null && !ACTIVITIES.contains(activity)) {
            ACTIVITIES.add(activity);
        }
    }

    public static synchronized void removeActivity(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    /** Finishes every registered page that is not finishing yet, and forgets them. */
    public static synchronized void finishAll() {
        for (Activity activity : ACTIVITIES) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        ACTIVITIES.clear();
    }
}
