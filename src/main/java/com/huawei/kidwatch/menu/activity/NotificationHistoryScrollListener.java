/*
 * Acts only when scrolling stops with the last row visible and an adapter exists. It then works
 * out whether records are left, and if so it loads the next page and refreshes the list.
 */
package com.huawei.kidwatch.menu.activity;

import android.widget.AbsListView;

/**
 * Loads the next page of the history when the list stops at its end, while more records are left.
 */
class NotificationHistoryScrollListener implements AbsListView.OnScrollListener {

    private final NotificationHistoryActivity activity;

    NotificationHistoryScrollListener(NotificationHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1
                && activity.adapter != null) {
            // Day headers are adapter rows too, so they are subtracted. For example, 23 rows with
            // 3 headers and a total of 40 gives 20 shown, and the next page is loaded.
            int shown = activity.adapter.getCount() - activity.headerCount;
            activity.hasMore = shown < activity.totalCount;
            if (activity.hasMore) {
                activity.loadMore();
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
