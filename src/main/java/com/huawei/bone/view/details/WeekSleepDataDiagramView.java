package com.huawei.bone.view.details;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * One day's column of the week sleep chart: the night's minutes against the week's longest.
 */
public class WeekSleepDataDiagramView extends WeekSportDataDiagramView {

    public WeekSleepDataDiagramView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int barColor() {
        return Color.rgb(0x6A, 0x1B, 0x9A);
    }
}
