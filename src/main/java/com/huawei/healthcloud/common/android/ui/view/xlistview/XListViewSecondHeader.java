/*
 * Wraps a content view group as a list header whose height can be shrunk from the top child
 * downward. Each child's height is recorded by layout listeners whenever its visibility changes,
 * and those recorded heights set how far each child may grow. setVisiableHeight hands the
 * requested height to the children in order, capping each at its recorded height. It also picks a
 * highlight background when the header is shown noticeably shorter than its full recorded height.
 */
package com.huawei.healthcloud.common.android.ui.view.xlistview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.huawei.common.util.LogUtil;
import com.huawei.healthcloud.common.android.R;

public class XListViewSecondHeader extends LinearLayout {
    private static final int HEIGHT_OFFSET = 25;
    private static final String TAG = "XListViewSecondHeader";

    ViewGroup mContainer = null;
    /**
     * One slot per child present when initView ran; slots stay zero until the first layout pass
     * records a height.
     */
    int[] mChildViewInitialHeight = null;

    public XListViewSecondHeader(Context context) {
        super(context);
    }

    public XListViewSecondHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XListViewSecondHeader(Context context, View contentView, boolean internal) {
        this(context, (AttributeSet) null);
        // The content is attached only if it is a view group; otherwise nothing is added and
        // mContainer stays null.
        initView(context, contentView);
    }

    private void initView(Context context, View contentView) {
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LogUtil.log(TAG, "initView() enter");
        if (contentView instanceof ViewGroup) {
            mContainer = (ViewGroup) contentView;
            mChildViewInitialHeight = new int[mContainer.getChildCount()];
            updateInitialVisableHeight();
            addView(mContainer, lp);
        }
    }

    /**
     * Each call registers a fresh listener on every child, so the listeners add up across calls.
     */
    public void updateInitialVisableHeight() {
        LogUtil.log(TAG, "updateInitialVisableHeight() enter");
        if (null == mContainer) {
            LogUtil.log(TAG, "updateInitialVisableHeight() mContainer is null");
            return;
        }

        int i;
        for (i = 0; i < mContainer.getChildCount(); i++) {
            final int index = i;
            ViewTreeObserver observer = mContainer.getChildAt(index).getViewTreeObserver();
            // Records the child's laid-out height whenever its visibility changes
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                // Starts at -1, which no visibility constant equals, so the first layout always
                // records a height.
                private int mPreviousVisbleState = -1;

                @Override
                public void onGlobalLayout() {
                    View view = mContainer.getChildAt(index);
                    LogUtil.log(TAG, "onGlobalLayout() enter");
                    if (mPreviousVisbleState == view.getVisibility()) {
                        mPreviousVisbleState = view.getVisibility();
                        return;
                    }
                    LogUtil.log(TAG, "onGlobalLayout() childview[" + index + "],height = " + view.getHeight() + ",visable State = " + view.getVisibility());
                    if (index < mChildViewInitialHeight.length) {
                        // A gone child counts as zero, so it adds nothing to the full height.
                        if (View.GONE == view.getVisibility()) {
                            mChildViewInitialHeight[index] = 0;
                        } else {
                            mChildViewInitialHeight[index] = view.getHeight();
                        }
                    } else if (Build.VERSION.SDK_INT >= 16) {
                        // Children added after init have no recorded slot, so their listener is dropped.
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    mPreviousVisbleState = view.getVisibility();
                }
            });
        }
    }

    public void setVisiableHeight(int height) {
        if (height < 0) {
            height = 0;
        }

        // Example: recorded heights 100 and 50 give 150; a height of 120 gives 145 < 150 and
        // selects the highlight, while 130 gives 155 and clears the background.
        if (height + HEIGHT_OFFSET < getInitialVisiableHeight()) {
            setBackgroundResource(R.color.common_ui_xlistview_second_headview_selected);
        } else {
            setBackground(null);
        }

        ViewGroup.LayoutParams lp = null;
        int i;
        int tempHeight = height;
        // Only a linear container is shrunk child by child; any other container just has its own
        // height set.
        if (mContainer instanceof LinearLayout) {
            for (i = 0; i < mContainer.getChildCount(); ++i) {
                tempHeight = setChildViewHeight(i, tempHeight);
            }
        } else {
            lp = mContainer.getLayoutParams();
            lp.height = height;
            mContainer.setLayoutParams(lp);

        }

        LogUtil.log(TAG, "setVisiableHeight() current height = " + getHeight()
                + ",height = " + height + ",tempHeight = " + tempHeight);
    }

    /**
     * Returns the laid-out height, which can trail the last value passed to setVisiableHeight
     * until the next layout.
     */
    public int getVisiableHeight() {
        return getHeight();
    }

    /**
     * Zero before any child has been laid out.
     */
    public int getInitialVisiableHeight() {
        int initialVisiableHeight = 0;
        for (int i = 0; i < mChildViewInitialHeight.length; ++i) {
            initialVisiableHeight += mChildViewInitialHeight[i];
        }

        return initialVisiableHeight;
    }

    // Fits the child into the given height and returns the height left for the following children
    private int setChildViewHeight(int index, int height) {
        int remainHeight = height;
        // Untracked or gone children take no space, so the whole height passes on to the next
        // child.
        if (index >= mChildViewInitialHeight.length || View.GONE == mContainer.getChildAt(index).getVisibility()) {
            return height;
        }

        int initialHeight = mChildViewInitialHeight[index];
        remainHeight = height - initialHeight;
        ViewGroup.LayoutParams lp = mContainer.getChildAt(index).getLayoutParams();
        // Example: recorded heights [100, 50] and height 120 set the first to 100 (20 left), then
        // the second to 20 (-30 left). Any later child then gets 0.
        if (remainHeight > 0) {
            lp.height = initialHeight;
        } else {
            if (height > 0) {
                lp.height = height;
            } else {
                lp.height = 0;
            }
        }
        mContainer.getChildAt(index).setLayoutParams(lp);
        return remainHeight;
    }

    @Override
    public Bitmap getDrawingCache(boolean autoScale) {
        return null;
    }
}
