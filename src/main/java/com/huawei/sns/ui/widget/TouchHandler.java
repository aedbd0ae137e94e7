package com.huawei.sns.ui.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Darkens a chat picture while a finger is on it; the touch still reaches the click handling.
 */
final class TouchHandler implements View.OnTouchListener {
    private final ChatImage image;

    TouchHandler(ChatImage image) {
        this.image = image;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                image.setOverlayVisible(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                image.setOverlayVisible(false);
                break;
            default:
                break;
        }
        return false;
    }
}
