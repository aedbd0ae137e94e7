package com.huawei.sns.server.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.sns.system.context.AppContext;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Which of the module's screens are in the foreground. Each change is told to IMCoreService
 * (action "4102", extra "activity_to_active": 0 resumed, 1 stopped), which logs in or plans the
 * log-out from it.
 */
public final class ImSessionTracker {
    private static final String IMCORE_SERVICE = "com.huawei.sns.server.im.IMCoreService";

    private static final ImSessionTracker INSTANCE = new ImSessionTracker();

    private final Map<Activity, Integer> states = new IdentityHashMap<Activity, Integer>();

    private ImSessionTracker() {
    }

    public static ImSessionTracker getInstance() {
        return INSTANCE;
    }

    /** The module can run once the app has set it up. */
    public boolean isAvailable(Context context) {
        return context != null && AppContext.getInstance().getContext() != null;
    }

    /** state 0: the screen resumed; 1: it stopped. */
    public void trackActivity(Activity activity, int state) {
        synchronized (states) {
            states.put(activity, state);
        }
        Intent intent = new Intent(String.valueOf(4102));
        intent.setClassName(activity, IMCORE_SERVICE);
        intent.putExtra("activity_to_active", state);
        activity.startService(intent);
    }

    public void untrackActivity(Activity activity) {
        synchronized (states) {
            states.remove(activity);
        }
    }

    public boolean hasForegroundActivity() {
        synchronized (states) {
            return states.containsValue(0);
        }
    }
}
