package com.huawei.android.widget;

import android.graphics.Canvas;
import android.widget.AbsListView;

import com.huawei.android.util.NoExtAPIException;

public class FastScrollerEx {
    public FastScrollerEx(AbsListView mList) {
        throw new NoExtAPIException("method not supported.");
    }

    public void setAlwaysShow(boolean alwaysShow) {
        throw new NoExtAPIException("method not supported.");
    }

    public void setScrollbarPosition(int position) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isAlwaysShowEnabled() {
        throw new NoExtAPIException("method not supported.");
    }

    public int getWidth() {
        throw new NoExtAPIException("method not supported.");
    }

    public void setState(int state) {
        throw new NoExtAPIException("method not supported.");
    }

    public void draw(Canvas canvas) {
        throw new NoExtAPIException("method not supported.");
    }

    public void onSectionsChanged() {
        throw new NoExtAPIException("method not supported.");
    }
}
