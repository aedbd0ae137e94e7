/*
 * A frame layout that can be made to swallow all touches. After lock(), it intercepts every event
 * before its children see it and consumes it itself. unlock() restores normal dispatch. The flag
 * is plain state set by callers and is never cleared on its own.
 */
package com.huawei.bone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.huawei.common.util.LogUtil;

public class MainFrameLayout extends FrameLayout {
    private boolean mLocked = false;

    public MainFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        LogUtil.debug("MainFrameLayout", "onInterceptTouchEvent: mLocked = " + this.mLocked);
        // Returning true takes the gesture away from the children and routes it to onTouchEvent
        // below.
        if (this.mLocked) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtil.debug("MainFrameLayout", "onTouchEvent: mLocked = " + this.mLocked);
        // Consuming the event without calling super also stops the layout's own click handling.
        if (this.mLocked) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void lock() {
        LogUtil.debug("MainFrameLayout", "lock");
        this.mLocked = true;
    }

    public void unlock() {
        LogUtil.debug("MainFrameLayout", "unlock");
        this.mLocked = false;
    }
}
