/*
 * A ViewPager that ignores touch-driven paging unless setScanScroll(true) turns it on; it starts
 * disabled. While disabled, onInterceptTouchEvent and onTouchEvent both return false, so the pager
 * neither takes touches from its children nor consumes them. Programmatic paging through
 * setCurrentItem and scrollTo passes straight to ViewPager in either state.
 */
package com.huawei.bone.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 *<p>
 *  Function description: a ViewPager whose touch scrolling can be switched on and off
 *</p>
 */
public class CustomCanScrollViewPager extends ViewPager {

    private boolean scrollEnabled = false;

    public CustomCanScrollViewPager(Context context) {
        super(context);
    }

    public CustomCanScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes effect on the next touch event; true restores the standard ViewPager dragging and
     * interception.
     */
    public void setScanScroll(boolean isCanScroll) {
        scrollEnabled = isCanScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scrollEnabled) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (scrollEnabled) {
            return super.onInterceptTouchEvent(event);
        } else {
            return false;
        }
    }

}
