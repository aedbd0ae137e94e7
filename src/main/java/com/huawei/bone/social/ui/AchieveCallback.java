/*
 * On a success code, posts message 0 with the page's own achieveData field to the profile page's
 * handler, so the redraw happens there; other codes are ignored.
 */
package com.huawei.bone.social.ui;

import com.huawei.achievement.service.AchieveDataListener;
import com.huawei.achievement.model.AchieveResponse;

/**
 * The achievement data changed: the profile page draws it again.
 */
class AchieveCallback implements AchieveDataListener {

    private final UserProfileActivity activity;

    AchieveCallback(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, AchieveResponse response) {
        if (code == CODE_OK) {
            activity.handler.sendMessage(activity.handler.obtainMessage(0, activity.achieveData));
        }
    }
}
