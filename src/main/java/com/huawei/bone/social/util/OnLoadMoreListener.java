package com.huawei.bone.social.util;

/**
 * Told by EndlessListView when its last row comes into view and more rows should be loaded.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
