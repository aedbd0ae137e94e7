package com.huawei.bone.ui.setting;

import android.os.Handler;
import android.os.Message;

/**
 * Closes the lost-band alert when nobody answered it in time (message 0, REMIND_TIME_OUT).
 */
class AntiLostHandler extends Handler {

    private final AntiLostRemindDialog activity;

    AntiLostHandler(AntiLostRemindDialog activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0 && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
