package com.huawei.bone.social.ui;

import android.view.ViewTreeObserver;

/**
 * Once the rewards row is laid out, the achievements are drawn to fit it; then it stops listening.
 */
class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final UserProfileActivity activity;

    LayoutListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.rewardLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.availableWidth = activity.rewardLayout.getWidth();
        activity.refreshAchieveView();
    }
}
