/*
 * Runs on the main looper, so the ranking share screen is touched only on the UI thread. Message 0
 * stores any attached AchieveData on the screen and then redraws it.
 */
package com.huawei.bone.social.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.achievement.data.AchieveData;

/**
 * Shows the user's achievement data (message 0) on the ranking share screen.
 */
class AchieveDataHandler extends Handler {

    private final RankShareListActivity activity;

    AchieveDataHandler(RankShareListActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes, and a screen that is already finishing, are dropped.
        if (msg.what != 0 || activity.isFinishing()) {
            return;
        }
        if (msg.obj instanceof AchieveData) {
            activity.achieveData = (AchieveData) msg.obj;
        }
        activity.showAchieveData();
    }
}
