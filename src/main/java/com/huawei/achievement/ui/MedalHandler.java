package com.huawei.achievement.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows the medals won (message 0, the medal keys as obj) on the medal wall.
 */
class MedalHandler extends Handler {

    private final AchieveMedalActivity activity;

    MedalHandler(AchieveMedalActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0 && msg.obj instanceof String) {
            activity.adapter.setMedals((String) msg.obj);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
