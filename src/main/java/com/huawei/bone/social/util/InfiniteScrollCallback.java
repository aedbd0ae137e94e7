package com.huawei.bone.social.util;

/**
 * Told by MomentsAdapterWrapper when its list was scrolled to the end and the next page is due.
 */
public interface InfiniteScrollCallback {
    void onInfiniteScrolled();
}
