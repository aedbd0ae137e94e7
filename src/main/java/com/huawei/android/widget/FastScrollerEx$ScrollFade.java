package com.huawei.android.widget;

import com.huawei.android.util.NoExtAPIException;

public class FastScrollerEx$ScrollFade implements Runnable {
    final FastScrollerEx scroller;

    public FastScrollerEx$ScrollFade(FastScrollerEx fastScroller) {
        scroller = fastScroller;
        throw new NoExtAPIException("method not supported.");
    }

    @Override
    public void run() {
        throw new NoExtAPIException("method not supported.");
    }
}
