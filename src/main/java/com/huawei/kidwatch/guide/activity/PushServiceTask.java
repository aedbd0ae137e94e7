package com.huawei.kidwatch.guide.activity;

import android.content.Intent;

/**
 * Starts the kids' watch push service, away from the screen's thread.
 */
class PushServiceTask implements Runnable {

    private final KoneGuideActivity activity;

    PushServiceTask(KoneGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent("com.huawei.kidwatch.K1PushService");
        intent.setPackage(activity.getPackageName());
        activity.startService(intent);
    }
}
