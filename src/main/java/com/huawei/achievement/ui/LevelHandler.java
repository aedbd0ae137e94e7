package com.huawei.achievement.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows the level reached for the distance walked (message 0, the distance in km as obj).
 */
class LevelHandler extends Handler {

    private final AchieveLevelActivity activity;

    LevelHandler(AchieveLevelActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0 && msg.obj instanceof Double) {
            activity.updateLevel((Double) msg.obj);
        }
    }
}
