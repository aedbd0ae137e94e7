/*
 * Runs on the main looper, so the profile page is redrawn only on the UI thread when message 0
 * arrives.
 */
package com.huawei.bone.social.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.achievement.data.AchieveData;

/**
 * Draws the achievement data (message 0) on the profile page.
 */
class AchieveHandler extends Handler {

    private final UserProfileActivity activity;

    AchieveHandler(UserProfileActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A finishing page is skipped.
        if (msg.what != 0 || activity.isFinishing()) {
            return;
        }
        // A message without AchieveData still redraws, using the data the page already holds.
        if (msg.obj instanceof AchieveData) {
            activity.achieveData = (AchieveData) msg.obj;
        }
        activity.refreshAchieveView();
    }
}
