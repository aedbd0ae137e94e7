/*
 * A ViewPager with a refresh flag set by callers. MessageCenterListView reads the flag to block
 * touches and offset updates while it is true.
 */
package com.huawei.bone.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class MessageCenterViewPage extends ViewPager {
    private boolean isRefresh = false;

    public MessageCenterViewPage(Context context) {
        super(context);
    }

    public MessageCenterViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsRefresh(boolean isFresh) {
        this.isRefresh = isFresh;
    }

    public boolean getIsRefresh() {
        return this.isRefresh;
    }
}
