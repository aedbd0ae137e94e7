package com.huawei.bone.social.util.endlessscrolling.lib;

/**
 * Told by InfiniteScrollListView's owner when the list's end is reached.
 */
public interface InfiniteScrollListener {
    void onInfiniteScrolled();
}
