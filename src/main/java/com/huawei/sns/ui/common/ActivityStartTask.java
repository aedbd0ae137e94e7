package com.huawei.sns.ui.common;

import android.app.Activity;
import android.content.Intent;

/**
 * Run shortly after a screen of the module opens with an account: asks the IM service to log in
 * (action "4096"), so that messages arrive while the screen is up.
 */
class ActivityStartTask implements Runnable {
    private static final String IMCORE_SERVICE = "com.huawei.sns.server.im.IMCoreService";

    private final Activity activity;

    ActivityStartTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(String.valueOf(4096));
        intent.setClassName(activity, IMCORE_SERVICE);
        activity.startService(intent);
    }
}
