package com.huawei.achievement.share;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Closes the share-result screen (message 1) once the result has been shown.
 */
class ShareResultHandler extends Handler {

    private final SinaShareResultActivity activity;

    ShareResultHandler(SinaShareResultActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.closeActivity();
        }
    }
}
