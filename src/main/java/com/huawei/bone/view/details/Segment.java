package com.huawei.bone.view.details;

import android.graphics.Point;

/**
 * One straight piece of a line drawn by {@link DetailMonthSleepView}.
 */
class Segment {

    Point start;

    Point end;

    Segment(DetailMonthSleepView view) {
    }
}
