/*
 * Relative layout that records its first size and reports every size change to an optional
 * listener. From the recorded size it judges whether the soft keyboard is taking up space.
 */
package com.huawei.sns.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.huawei.sns.system.context.AppContext;
import com.huawei.sns.util.DensityUtil;

public class ResizeLayout extends RelativeLayout {

    // surely, the keyboard is shown if the height delta is larger then the
    // threshold
    private static final int KEYBOARD_THRESHOLD_PX = DensityUtil.dipToPx(AppContext.getInstance().getContext(), 80);

    private OnResizeListener resizeListener;

    /**
     * Set once, on the first size change, to the larger of width and height. Before that it is 0,
     * so isKeyboardShown returns false.
     */
    int originalHeight = 0;

    public void setOnResizeListener(OnResizeListener listener) {
        resizeListener = listener;
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True when the view is more than 80 dp shorter than recorded. For example, with 1920 recorded
     * and a 240 px threshold, any height below 1680 counts as shown.
     */
    public boolean isKeyboardShown() {
        return (this.getHeight() < (originalHeight - KEYBOARD_THRESHOLD_PX));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (0 == originalHeight) {
            originalHeight = h > w ? h : w;
        }

        if (resizeListener != null) {
            resizeListener.onResize(w, h, oldw, oldh);
        }
    }

}
