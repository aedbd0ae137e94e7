package com.huawei.bone.social.ui;

import android.widget.AbsListView;

/**
 * Holds back the moments' pictures while the list is flung, and tells the screen how far it is
 * scrolled.
 */
class ScrollListener implements AbsListView.OnScrollListener {

    private final MyMomentsMainActivity activity;

    ScrollListener(MyMomentsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_FLING) {
            activity.picasso.pauseTag("IMAGE");
        } else {
            activity.picasso.resumeTag("IMAGE");
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.onScrollProgress(firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
