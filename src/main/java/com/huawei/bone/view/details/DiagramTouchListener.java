package com.huawei.bone.view.details;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets a touch on a week or month chart column pass on to the pager, so a swipe over the chart
 * still turns the page.
 */
class DiagramTouchListener implements View.OnTouchListener {

    DiagramTouchListener(DetailsWeekView weekView) {
    }

    DiagramTouchListener(DetailsMonthView monthView) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
