package com.huawei.bone.ui.setting;

import android.graphics.drawable.AnimationDrawable;

/**
 * Starts the firmware upgrade screen's "updating" animation once its view is laid out.
 */
class AnimationStarter implements Runnable {

    private final FirmwareUpgradeActivity activity;

    private final AnimationDrawable animation;

    AnimationStarter(FirmwareUpgradeActivity activity, AnimationDrawable animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public void run() {
        if (animation != null && !activity.isFinishing()) {
            animation.start();
        }
    }
}
