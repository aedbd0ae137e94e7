/*
 * A ListView whose height is always measured under an at-most limit so large that the list reports
 * the combined height of its items.
 */
package com.huawei.kidwatch.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class SerialListView extends ListView {
    public SerialListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SerialListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SerialListView(Context context) {
        super(context);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift keeps the size within the bits a MeasureSpec holds for size; Integer.MAX_VALUE
        // itself would overflow into the mode bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
