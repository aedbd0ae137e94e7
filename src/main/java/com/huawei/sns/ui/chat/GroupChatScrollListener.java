package com.huawei.sns.ui.chat;

import android.widget.AbsListView;

/**
 * Reads older group messages once the list is scrolled to its top and comes to rest.
 */
class GroupChatScrollListener implements AbsListView.OnScrollListener {
    private final GroupChatActivity activity;

    GroupChatScrollListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0 && !activity.noMoreHistory) {
            activity.loadMoreHistory();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
