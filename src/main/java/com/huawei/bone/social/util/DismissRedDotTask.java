package com.huawei.bone.social.util;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Tells the screens of this process (local broadcast "main_social_friend_red_dot_dismiss") that the friends' red dot hides.
 */
class DismissRedDotTask implements Runnable {

    private final SocialReceiver receiver;

    DismissRedDotTask(SocialReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        LocalBroadcastManager.getInstance(receiver.context).sendBroadcast(new Intent("main_social_friend_red_dot_dismiss"));
    }
}
