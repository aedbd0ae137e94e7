package com.huawei.bone.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Tracks the band page's fold: after the "normal" (fold) animation the page can only be pulled
 * up, after the "revert" one only pulled down.
 */
class AnimStateListener extends AnimatorListenerAdapter {

    private final BandMainView mainView;

    private final String state;

    AnimStateListener(BandMainView mainView, String state) {
        this.mainView = mainView;
        this.state = state;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        boolean folded = "normal".equals(state);
        mainView.mCanPullDown = !folded;
        mainView.mCanPullUp = folded;
    }
}
