package com.huawei.bone.view.details;

import android.graphics.Point;

/**
 * One dash of a dashed grid line of {@link DetailMonthHeartRateView}.
 */
class GridSegment {

    Point start;

    Point end;

    GridSegment(DetailMonthHeartRateView view) {
    }
}
