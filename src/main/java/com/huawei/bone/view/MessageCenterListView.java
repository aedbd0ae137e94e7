/*
 * A list inside a MessageCenterViewPage pager that watches its own gestures and passes drag
 * distances to the pager's first two pages, which it casts to BandMainView. dispatchTouchEvent
 * feeds every event to a GestureDetector, created lazily with this view as its listener. onScroll
 * and onFling then call dispatchChildMove, which measures the drag from its start point and calls
 * updateOffset on each page. While the pager reports refreshing, or scrolling is disabled, events
 * are swallowed before the list handles them. setmViewPager must be called before the first touch,
 * because dispatch reads the pager without a null check.
 */
package com.huawei.bone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.huawei.common.util.LogUtil;

/**
 * 消息中心的listview
 */
public class MessageCenterListView extends ListView implements GestureDetector.OnGestureListener {
    private GestureDetector gestureDetector;

    /**
     * Starts false, so the list swallows all touches until setScrollEnabled(true) is called.
     */
    private boolean isScroll = false;

    private MessageCenterViewPage mViewPager;

    private int mTouchSlop = 0;

    /**
     * Set by onDown and cleared after one round of offset updates, so each gesture sends at most
     * one update to each page.
     */
    private boolean mTouchDown = false;

    public MessageCenterListView(Context context) {
        super(context);
    }

    public MessageCenterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnabled(boolean scroll) {
        this.isScroll = scroll;
    }

    public boolean getScrollEnabled() {
        return this.isScroll;
    }

    public void setmViewPager(MessageCenterViewPage viewPager) {
        // A null argument is ignored and the previous pager is kept.
        if (viewPager != null) {
            this.mViewPager = viewPager;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (this.gestureDetector == null) {
            LogUtil.debug("MessageCenterListView", "create GestureDetector");
            this.gestureDetector = new GestureDetector(getContext(), this);
        }
        // Read again on every event and passed to updateOffset along with the deltas.
        this.mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        LogUtil.debug("MessageCenterListView", "dispatchTouchEvent mViewPager.getIsRefresh() :" + this.mViewPager.getIsRefresh());
        // The detector sees every event, even ones the list then swallows, so gesture callbacks
        // still fire while refreshing or disabled.
        this.gestureDetector.onTouchEvent(event);
        LogUtil.debug("MessageCenterListView", "dispatchTouchEvent getScrollEnabled():" + getScrollEnabled());
        if (this.mViewPager.getIsRefresh() || !getScrollEnabled()) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        LogUtil.debug("MessageCenterListView", "onDown");
        // Forces the action to ACTION_DOWN (0), marks a fresh gesture, and feeds the event to this
        // list's own onTouchEvent.
        e.setAction(0);
        this.mTouchDown = true;
        return onTouchEvent(e);
    }

    @Override
    public void onShowPress(MotionEvent e) {
        LogUtil.debug("MessageCenterListView", "onShowPress");
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        LogUtil.debug("MessageCenterListView", "onSingleTapUp");
        // Forces ACTION_UP (1) before forwarding, so a tap reaches the list as a release.
        e.setAction(1);
        return onTouchEvent(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        LogUtil.debug("MessageCenterListView", "onScroll");
        dispatchChildMove(e1, e2);
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        LogUtil.debug("MessageCenterListView", "onLongPress");
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        LogUtil.debug("MessageCenterListView", "onFling");
        dispatchChildMove(e1, e2);
        return false;
    }

    /**
     * e1 is the gesture's down event and e2 the current one. An ACTION_DOWN e1 disables the list,
     * and an e2 with ACTION_MOVE (2) or ACTION_UP (1) re-enables it. With a pager set, a normal
     * scroll therefore re-enables the list within the same call.
     */
    public void dispatchChildMove(MotionEvent e1, MotionEvent e2) {
        int deltaX;
        int deltaY;
        if (e1 != null && e1.getAction() == 0) {
            LogUtil.debug("MessageCenterListView", "setEnabled onFling false");
            setEnabled(false);
        }

        if (this.mViewPager != null) {
            if (e2 != null && (e2.getAction() == 2 || e2.getAction() == 1)) {
                LogUtil.debug("MessageCenterListView", "setEnabled onFling true");
                setEnabled(true);
            }

            // Offsets are sent only when the pager is not refreshing, the list has items, and this
            // is the first scroll or fling since onDown.
            if (!this.mViewPager.getIsRefresh() && getCount() != 0 && this.mTouchDown) {
                if (!(this.mViewPager.getChildAt(0) == null || e1 == null || e2 == null)) {
                    LogUtil.debug("MessageCenterListView", "move==========e1.getY() " + e1.getY() + ",============e2.getY() " + e2.getY());
                    // Measured from the down point: a down at (100, 200) with the finger now at
                    // (130, 260) gives deltaX 30 and deltaY 60, truncated to int.
                    deltaX = (int) (e2.getX() - e1.getX());
                    deltaY = (int) (e2.getY() - e1.getY());
                    ((BandMainView) this.mViewPager.getChildAt(0)).updateOffset(this, this.mViewPager, deltaX, deltaY, this.mTouchSlop);
                }
                if (!(this.mViewPager.getChildAt(1) == null || e1 == null || e2 == null)) {
                    LogUtil.debug("MessageCenterListView", "move==========e1.getY() " + e1.getY() + ",============e2.getY() " + e2.getY());
                    deltaX = (int) (e2.getX() - e1.getX());
                    deltaY = (int) (e2.getY() - e1.getY());
                    ((BandMainView) this.mViewPager.getChildAt(1)).updateOffset(this, this.mViewPager, deltaX, deltaY, this.mTouchSlop);
                }
                this.mTouchDown = false;
            }
        }
    }
}
