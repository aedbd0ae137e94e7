package com.huawei.bone.sns.hwActivity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Carries out on the main thread what the activity page asks through DetailJsInterface.
 */
class DetailHandler extends Handler {

    static final int MSG_CLOSE = 1;

    private final HuaweiDetailActivity activity;

    DetailHandler(HuaweiDetailActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_CLOSE) {
            activity.finish();
        }
    }
}
