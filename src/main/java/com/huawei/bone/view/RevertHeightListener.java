package com.huawei.bone.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Gives the band pager the height its unfold animation reached.
 */
class RevertHeightListener implements ValueAnimator.AnimatorUpdateListener {

    RevertHeightListener(BandMainView mainView) {
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Object target = animation instanceof ObjectAnimator ? ((ObjectAnimator) animation).getTarget() : null;
        if (target instanceof View) {
            View pager = (View) target;
            ViewGroup.LayoutParams params = pager.getLayoutParams();
            if (params != null) {
                params.height = Math.round((Float) animation.getAnimatedValue());
                pager.setLayoutParams(params);
            }
        }
    }
}
