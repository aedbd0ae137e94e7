package com.huawei.bone.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

/**
 * Draws attention to a device's picture on the pairing guide: prepare shows it faded out, start
 * pulses it until release. The device title, when given, is the picture's description.
 */
public class TalkBandGuideView {

    private static final long PULSE_MS = 800L;

    private final View target;

    private ObjectAnimator animator;

    public TalkBandGuideView(View target, Context context, String title) {
        this.target = target;
        if (title != null) {
            target.setContentDescription(title);
        }
    }

    public void prepare() {
        target.setVisibility(View.VISIBLE);
        target.setAlpha(0.3f);
    }

    public void start() {
        release();
        animator = ObjectAnimator.ofFloat(target, "alpha", 0.3f, 1f);
        animator.setDuration(PULSE_MS);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    public void release() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        target.setAlpha(1f);
    }
}
