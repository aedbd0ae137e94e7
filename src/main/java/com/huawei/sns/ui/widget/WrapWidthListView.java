/*
 * List view whose width is set exactly to the widest of its currently attached rows plus its
 * horizontal padding.
 */
package com.huawei.sns.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class WrapWidthListView extends ListView {

    public WrapWidthListView(Context context) {
        super(context);
    }

    public WrapWidthListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapWidthListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMax = 0;
        // Only children already laid out are measured, so before the first layout the width is
        // just the padding. Rows of 120 and 200 px with 8 px padding on each side give 216.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            // Each row is measured with no width limit to get its natural width.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            view.measure(widthMeasureSpec, heightMeasureSpec);
            int measuredWidth = view.getMeasuredWidth();
            if (measuredWidth > widthMax) {
                widthMax = measuredWidth;
            }
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(getPaddingLeft() + widthMax + getPaddingRight(),
                MeasureSpec.EXACTLY), heightMeasureSpec);
    }

}
