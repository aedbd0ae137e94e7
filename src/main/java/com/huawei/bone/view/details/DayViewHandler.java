package com.huawei.bone.view.details;

import android.os.Handler;

/**
 * The day page's handler, made on the main thread when the page is built. The day page posts no
 * messages of its own, so it handles none.
 */
class DayViewHandler extends Handler {

    private final DetailsDayView dayView;

    DayViewHandler(DetailsDayView dayView) {
        this.dayView = dayView;
    }
}
