/*
 * A Switch whose touch handling can be turned off with setmEnableChangeStatus(false). While that
 * flag is false, touch events skip Switch's own handling, so the thumb cannot be dragged, and a
 * finger lift calls performClick instead. With the flag true it acts as a plain Switch.
 */
package com.huawei.healthcloud.common.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Switch;

/**
 * 自定义switch.
 * 
 */
public class CustomerSwitch extends Switch {

    /**
     * Starts as true, so a new switch passes touches to Switch until it is disabled.
     */
    private boolean mEnableChangeStatus = true;

    /**
     * 构造方法.
     * 
     * @param context
     *            上下文环境
     * @param attrs
     *            属性
     */
    public CustomerSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造方法.
     * 
     * @param context
     *            上下文环境
     */
    public CustomerSwitch(Context context) {
        super(context);
    }

    /**
     * mEnableChangeStatus get method.
     * 
     * @return 返回mEnableChangeStatus
     */
    public boolean ismEnableChangeStatus() {
        return mEnableChangeStatus;
    }

    /**
     * mEnableChangeStatus set method.
     * 
     * @param enable
     *            是否允许改变
     */
    public void setmEnableChangeStatus(boolean enable) {
        this.mEnableChangeStatus = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isEnable = false;
        if (mEnableChangeStatus) {
            // 允许改变状态时交给父类处理
            isEnable = super.onTouchEvent(event);
        } else {
            // Only ACTION_UP leads to performClick, so a tap gives one call rather than one per
            // down or move event.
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
}
