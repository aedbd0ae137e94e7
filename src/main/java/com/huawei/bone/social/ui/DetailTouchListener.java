/*
 * Hides the comment keypad of the moment detail screen when a press starts while the keypad is
 * visible.
 */
package com.huawei.bone.social.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the moment itself puts the comment field away.
 */
class DetailTouchListener implements View.OnTouchListener {

    private final MomentsDetailActivity activity;

    DetailTouchListener(MomentsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && activity.keypadLayout.getVisibility() == View.VISIBLE) {
            activity.hideKeypad();
        }
        // Returning false lets the touch go on to the view's other handlers.
        return false;
    }
}
