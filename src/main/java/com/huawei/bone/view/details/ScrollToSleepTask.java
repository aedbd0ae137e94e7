package com.huawei.bone.view.details;

import android.view.View;

/** Scrolls a day page down to its sleep section, which lies below the sport section. */
class ScrollToSleepTask implements Runnable {

    private final DetailsDayView dayView;

    ScrollToSleepTask(DetailsDayView dayView) {
        this.dayView = dayView;
    }

    @Override
    public void run() {
        dayView.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
