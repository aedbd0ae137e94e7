package com.huawei.bone.view.details;

import android.view.View;

/** Scrolls a day page back up to its sport section, at the top. */
class ScrollToSportTask implements Runnable {

    private final DetailsDayView dayView;

    ScrollToSportTask(DetailsDayView dayView) {
        this.dayView = dayView;
    }

    @Override
    public void run() {
        dayView.scrollView.fullScroll(View.FOCUS_UP);
    }
}
