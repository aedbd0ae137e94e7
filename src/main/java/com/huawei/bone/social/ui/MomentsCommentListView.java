package com.huawei.bone.social.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Special variation of ListView suitable to be as a list of comments.
 */
public class MomentsCommentListView extends ListView {
    public MomentsCommentListView(Context context) {
        super(context);
    }

    public MomentsCommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * AT_MOST with a very large height makes the list measure every row, so it takes its full
     * content height. The >> 2 keeps the size within the bits MeasureSpec leaves after its two
     * mode bits.
     */
    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Pretend as if we have alot of space to show
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Figure out how big the view should be based on our new size spec
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
