/*
 * Blocks swipe paging while disableScroll is true, which it is from construction, by refusing
 * touch events both when intercepting and when handling them. Callers allow swiping again with
 * setDisableScroll(false).
 */
package com.huawei.question.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 调研问卷viewpager
 */
public class QuestionMainViewPager extends ViewPager {
    /**
     * 是否禁止滑动 true禁止滑动，false可以滑动
     */
    private boolean disableScroll = true;

    public QuestionMainViewPager(Context context) {
        super(context);
    }

    public QuestionMainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisableScroll(boolean disableScroll) {
        this.disableScroll = disableScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false leaves the touch to the child views, so taps on page content still work
        // while paging is blocked.
        return disableScroll ? false : super.onInterceptTouchEvent(event);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return disableScroll ? false : super.onTouchEvent(event);

    }

}
