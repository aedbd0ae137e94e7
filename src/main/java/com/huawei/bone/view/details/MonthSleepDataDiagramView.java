package com.huawei.bone.view.details;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * One week's row of the month sleep chart: each night's minutes against the month's longest.
 */
public class MonthSleepDataDiagramView extends MonthSportDataDiagramView {

    public MonthSleepDataDiagramView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int barColor() {
        return Color.rgb(0x6A, 0x1B, 0x9A);
    }
}
