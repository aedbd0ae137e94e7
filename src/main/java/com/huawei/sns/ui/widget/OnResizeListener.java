package com.huawei.sns.ui.widget;

/**
 * Told when a ResizeLayout changes size, as when the soft keyboard opens or closes.
 */
public interface OnResizeListener {
    void onResize(int w, int h, int oldw, int oldh);
}
