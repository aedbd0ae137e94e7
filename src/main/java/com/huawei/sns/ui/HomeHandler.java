/*
 * Turns messages posted to the main looper into HomeActivity calls: all five status codes start
 * the login flow, and 304 sets the tab badge. The activity is held weakly, so a pending message
 * does not keep a closed screen alive.
 */
package com.huawei.sns.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * HomeActivity's handler: the status check's outcomes (289, 291-294) and the unread count (304,
 * the count as the message object).
 */
class HomeHandler extends Handler {
    private final WeakReference<HomeActivity> ref;

    HomeHandler(HomeActivity activity) {
        super(Looper.getMainLooper());
        ref = new WeakReference<HomeActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        HomeActivity activity = ref.get();
        // Drops messages that arrive after the screen is gone or already closing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 289:
            case 291:
            case 292:
            case 293:
            case 294:
                activity.startLoginFlow();
                break;
            case 304:
                // A missing or non-Integer object counts as 0.
                activity.setCurrentTabIconVisible(msg.obj instanceof Integer ? (Integer) msg.obj : 0);
                break;
            default:
                break;
        }
    }
}
