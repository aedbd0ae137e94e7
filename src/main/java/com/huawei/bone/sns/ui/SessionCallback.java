/*
 * Starts the message pull service when the session finishes loading, but only for a signed-in user
 * whose friends screen is not closing; the reported coordinates are not used.
 */
package com.huawei.bone.sns.ui;

import android.content.Intent;

import com.huawei.bone.sns.logic.SnsSessionManager;
import com.huawei.bone.sns.service.MessagePullService;

/**
 * Once the session is ready, a signed-in user's messages start being pulled.
 */
class SessionCallback implements SnsSessionManager.SessionListener {

    private final SNS_MainActivity activity;

    SessionCallback(SNS_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSessionLoaded(double latitude, double longitude) {
        if (activity.isLogin() && !activity.isFinishing()) {
            activity.startService(new Intent(activity, MessagePullService.class));
        }
    }
}
