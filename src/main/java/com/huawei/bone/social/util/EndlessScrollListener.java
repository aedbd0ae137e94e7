package com.huawei.bone.social.util;

import android.widget.AbsListView;

/**
 * Watches an EndlessListView: when its last row shows and it is not loading yet, the footer
 * spinner is shown and its listener asked for more.
 */
class EndlessScrollListener implements AbsListView.OnScrollListener {

    private final EndlessListView list;

    EndlessScrollListener(EndlessListView list) {
        this.list = list;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (list.getAdapter() == null || list.loading || list.loadMoreListener == null || totalItemCount == 0) {
            return;
        }
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            list.loading = true;
            list.progressBar.setVisibility(android.view.View.VISIBLE);
            list.loadMoreListener.onLoadMore();
        }
    }
}
