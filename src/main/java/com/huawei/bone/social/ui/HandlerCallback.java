/*
 * Runs on the main looper. On FetchThread's profile-ready message it shows the profile and loads
 * the background, unless the activity is finishing.
 */
package com.huawei.bone.social.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows the profile and its background once FetchThread has read them.
 */
class HandlerCallback extends Handler {

    private final MyMomentsMainActivity activity;

    HandlerCallback(MyMomentsMainActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes are ignored.
        if (msg.what == FetchThread.MSG_PROFILE_READY && !activity.isFinishing()) {
            activity.updateUIProfileInformation();
            activity.loadBackground();
        }
    }
}
