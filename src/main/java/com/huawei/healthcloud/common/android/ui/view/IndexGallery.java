/*
 * A Gallery whose touch scrolling can be turned off with setScanScroll(false). When scrolling is
 * off, it neither intercepts touches meant for its children nor passes its own touch events to
 * Gallery, so dragging and flinging do not happen. A finger lift still calls performClick. When
 * scrolling is on, both touch methods delegate to Gallery.
 */
package com.huawei.healthcloud.common.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 自定义gallery, 可禁止拖动.
 * 
 */
public class IndexGallery extends Gallery {

    // 是否允许滚动
    private boolean isCanScroll = true;

    /**
     * 构造方法.
     * 
     * @param context
     *            上下文
     */
    public IndexGallery(Context context) {
        super(context);
    }

    /**
     * 构造方法.
     * 
     * @param context
     *            上下文
     * @param attrs
     *            属性
     */
    public IndexGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * SCAN SCROLL.
     * 
     * @param isCan
     *            是否能进行scroll
     */
    public void setScanScroll(boolean isCan) {
        // Both touch methods read the flag on every event, so a change also applies to the
        // remaining events of a gesture already in progress.
        isCanScroll = isCan;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isEnable = false;
        if (isCanScroll) {
            isEnable = super.onTouchEvent(event);
        } else {
            // Only ACTION_UP leads to performClick, so one tap gives one call while scrolling is
            // off.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                this.performClick();
            }
            isEnable = false;
        }

        return isEnable;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With scrolling off, returning false never steals a gesture from the child views, so the
        // items inside the gallery still get their touches.
        if (isCanScroll) {
            return super.onInterceptTouchEvent(event);
        } else {
            return false;
        }
    }

}
