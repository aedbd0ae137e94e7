package com.huawei.bone.social.util.endlessscrolling.lib;

/**
 * A screen with an endless list: asked to load more, and told how far the list is scrolled.
 */
public interface EndlessScrollListener {

    void onLoadMore();

    void onScrollProgress(int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
