/*
 * A ViewPager whose swiping can be switched off: while disabled, touch handling and interception
 * both return false, so the pager neither pages nor takes touches from its children.
 */
package com.huawei.achievement.ui.report;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ReportViewPaper extends ViewPager {

    /**
     * Starts true, so the pager swipes until disableSwipe is called.
     */
    private boolean scrollEnabled = true;

    public ReportViewPaper(Context context) {
        super(context);
    }

    public ReportViewPaper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableSwipe() {
        scrollEnabled = true;
    }

    public void disableSwipe() {
        scrollEnabled = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled ? super.onTouchEvent(ev) : false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollEnabled ? super.onInterceptTouchEvent(ev) : false;
    }
}
