package com.huawei.bone.social.ui;

import com.huawei.bone.social.util.OnLoadMoreListener;

/**
 * The list of MyMomentsActivity reached its end: the next page is fetched.
 */
class MyMomentsLoadMoreListener implements OnLoadMoreListener {

    private final MyMomentsActivity activity;

    MyMomentsLoadMoreListener(MyMomentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadMoments();
    }
}
