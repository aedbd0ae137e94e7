package com.huawei.sns.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Linear layout with two children. The right child will not shrunk if it's visible.
 * 
 */
public class FixedRightLinearLayout extends LinearLayout {

    public FixedRightLinearLayout(Context context) {
        super(context);
    }

    public FixedRightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedRightLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The left child's layout width is fixed before the normal pass, so LinearLayout measures with
     * the shrunk width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        shrinkRightChildToFit(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void shrinkRightChildToFit(int widthMeasureSpec) {
        int childCount = getChildCount();
        // never mind if there's no 2 children
        if (childCount != 2) {
            return;
        }
        // nothing to do if the right child is not visible
        View rightChild = getChildAt(1);
        if (rightChild.getVisibility() != VISIBLE) {
            return;
        }
        // parent width is given
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        // left child width
        View leftChild = getChildAt(0);
        // Both children are measured with no limit to get their natural widths, whatever their
        // current layout params say.
        leftChild.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int widthLeftChild = leftChild.getMeasuredWidth();
        // right child width
        rightChild.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int widthRightChild = rightChild.getMeasuredWidth();

        LinearLayout.LayoutParams llpLeft = (LinearLayout.LayoutParams) leftChild.getLayoutParams();
        LinearLayout.LayoutParams llpRight = (LinearLayout.LayoutParams) rightChild.getLayoutParams();
        // Only the children's horizontal margins count. The parent's padding is not subtracted.
        int childrenMargin = 0;
        if (llpLeft != null) {
            childrenMargin += llpLeft.leftMargin + llpLeft.rightMargin;
        } else {
            llpLeft = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        if (llpRight != null) {
            childrenMargin += llpRight.leftMargin + llpRight.rightMargin;
        }
        // if not enough for fixed width
        if (parentWidth < widthLeftChild + widthRightChild + childrenMargin) {
            // shrink the left child to fit
            int widthShrink = parentWidth - widthRightChild - childrenMargin;
            // Layout params are set only when the width changes, because setting them requests
            // another layout.
            if (widthShrink != llpLeft.width) {
                llpLeft.width = widthShrink;
                leftChild.setLayoutParams(llpLeft);
            }
        } else {
            // enough room, let the left child wrap its content
            llpLeft.width = LayoutParams.WRAP_CONTENT;
            leftChild.setLayoutParams(llpLeft);
        }
    }
}
