/*
 * Wraps fast scrolling for an AbsListView, but the constructor and every method throw
 * NoExtAPIException, so the shown constructor never yields an instance and the instance methods
 * are unreachable through it. The nested ScrollFade runnable first keeps the scroller it is handed
 * and then throws the same exception from its constructor and from run, so it can neither be built
 * nor posted and run.
 */
package com.huawei.android.widget;

import android.graphics.Canvas;
import android.widget.AbsListView;

import com.huawei.android.util.NoExtAPIException;

public class FastScrollerEx {
    /**
     * Throwing here means new FastScrollerEx(list) never completes, so any caller must catch
     * NoExtAPIException around construction.
     */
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

    public static class ScrollFade implements Runnable {
        final FastScrollerEx scroller;

        public ScrollFade(FastScrollerEx fastScroller) {
            scroller = fastScroller;
            throw new NoExtAPIException("method not supported.");
        }

        @Override
        public void run() {
            throw new NoExtAPIException("method not supported.");
        }
    }
}
