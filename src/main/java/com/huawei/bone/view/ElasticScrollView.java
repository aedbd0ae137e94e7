/*
 * A ScrollView that lets its single child be dragged past the top or bottom edge, then springs it
 * back when the finger lifts. handleTouchEvent runs before the ScrollView's own handling. It
 * scrolls by each move delta and, at an edge, shifts the child's layout by the same amount, saving
 * the child's bounds before the first shift. On ACTION_UP, animateBack restores the saved bounds
 * and clears them. A non-empty originalBounds is the only record that the child has been
 * displaced.
 */
package com.huawei.bone.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class ElasticScrollView extends ScrollView {
    /**
     * The child's bounds before the first overscroll shift; an empty rect means the child is not
     * displaced.
     */
    private Rect originalBounds = new Rect();

    private float lastTouchY;

    private View contentView;

    public ElasticScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (getChildCount() > 0) {
            // Only the first child is tracked; with no children, contentView stays null and
            // onTouchEvent skips the elastic handling.
            contentView = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (contentView != null) {
            handleTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    public void handleTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (isContentMoved()) {
                    animateBack();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float currentY = event.getY();
                // Positive when the finger moves up: a move from y=300 to y=280 gives 20, which
                // scrolls the content down by 20. The int cast drops any fraction.
                float movedOffset = (lastTouchY - currentY);
                int moveBy = (int) movedOffset;

                scrollBy(0, moveBy);
                lastTouchY = currentY;

                if (isAtScrollEdge()) {
                    // Records the bounds only once per drag, so later shifts are measured against
                    // the true resting position.
                    if (originalBounds.isEmpty()) {
                        originalBounds.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(),
                                contentView.getBottom());
                    }
                    // Moves the child opposite to the finger's delta, so dragging down at the top
                    // edge pushes the content down.
                    contentView.layout(contentView.getLeft(), contentView.getTop() - moveBy, contentView.getRight(),
                            contentView.getBottom() - moveBy);
                }
                break;
            default:
                break;
        }
    }

    public void animateBack() {
        // Animates from the shifted top to the saved top over 200 ms, while the layout is reset to
        // the saved bounds at once; clearing the rect then ends the displaced state.
        TranslateAnimation transAnim = new TranslateAnimation(0f, 0f, contentView.getTop(), originalBounds.top);
        transAnim.setDuration(200);
        contentView.startAnimation(transAnim);

        contentView.layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);
        originalBounds.setEmpty();
    }

    public boolean isContentMoved() {
        return !originalBounds.isEmpty();
    }

    public boolean isAtScrollEdge() {
        // The maximum scroll offset is the child's height minus the view's height. For example, a
        // 1500px child in a 1000px view gives 500, so offsets 0 and 500 count as edges.
        int scrollSize = contentView.getMeasuredHeight() - getHeight();
        int scrollOffset = getScrollY();

        return scrollOffset == 0 || scrollOffset == scrollSize;
    }
}
