package com.huawei.bone.social.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MomentsImageGridView extends GridView {

    public MomentsImageGridView(Context context) {
        super(context);
    }

    public MomentsImageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * MeasureSpec keeps its mode in the top two bits, so the size is shifted right by two to stay
     * within the remaining bits.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // let the grid take its full height so it can sit inside a scrolling parent
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
