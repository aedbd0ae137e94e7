package com.huawei.sns.ui.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Run shortly after a screen opens for the SDK's "update the app" request: shows the app's page
 * in the phone's app store, if there is one, and closes the screen.
 */
class UpdateApkViewTask implements Runnable {
    private final Activity activity;

    UpdateApkViewTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app store on this phone
        }
        activity.finish();
    }
}
