package com.huawei.bone.social.ui;

import android.content.Context;
import android.widget.AbsListView;

import com.squareup.picasso.Picasso;

/**
 * Holds back loading pictures while the grid is flung, and lets it go on when it settles.
 */
class ImageGridScrollListener implements AbsListView.OnScrollListener {

    private final Context context;

    ImageGridScrollListener(Context context) {
        this.context = context;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_FLING) {
            Picasso.with(context).pauseTag("IMAGE");
        } else {
            Picasso.with(context).resumeTag("IMAGE");
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
