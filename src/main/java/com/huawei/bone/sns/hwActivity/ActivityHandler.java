package com.huawei.bone.sns.hwActivity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONObject;

/**
 * Shows on the main thread what LoadActivityThread has loaded: the list of activities, or nothing
 * when it could not be had; the loading dialog is closed either way.
 */
class ActivityHandler extends Handler {

    static final int MSG_LOADED = 1;

    static final int MSG_FAILED = 2;

    private final HuaweiActivity activity;

    ActivityHandler(HuaweiActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        activity.dismissLoadingDialog();
        if (msg.what == MSG_LOADED && activity.activities != null) {
            activity.showActivityList((JSONObject) msg.obj);
        }
    }
}
