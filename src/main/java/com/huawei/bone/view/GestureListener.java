package com.huawei.bone.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Folds the band page on a swipe to the right and unfolds it on a swipe to the left.
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {

    private final BandMainView mainView;

    GestureListener(BandMainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (Math.abs(velocityX) <= Math.abs(velocityY)) {
            return false;
        }
        if (velocityX > 0) {
            mainView.startExpandAnimation();
        } else {
            mainView.startRevertAnimation();
        }
        return true;
    }
}
