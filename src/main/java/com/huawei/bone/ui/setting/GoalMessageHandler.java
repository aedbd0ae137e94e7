package com.huawei.bone.ui.setting;

import android.os.Handler;
import android.os.Message;

/**
 * The goal screen's steps: 2 saves the goal locally and sends it to the band (after the cloud
 * took it, or at once when the cloud service is off).
 */
class GoalMessageHandler extends Handler {

    static final int MSG_SAVE_GOAL = 2;

    private final SetGoalActivity activity;

    GoalMessageHandler(SetGoalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_SAVE_GOAL && !activity.isFinishing()) {
            activity.saveGoal();
        }
    }
}
