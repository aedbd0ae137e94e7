package com.huawei.bone.view;

import android.widget.ListView;

/**
 * Hands a pull on the band page to the page's refresh callback; with none set, the pull ends at
 * once.
 */
class BandRefreshListener implements RefreshListener<ListView> {

    private final BandPullRefreshView pullRefreshView;

    BandRefreshListener(BandPullRefreshView pullRefreshView) {
        this.pullRefreshView = pullRefreshView;
    }

    @Override
    public void onRefresh(BasePullRefreshView<ListView> refreshView) {
        if (pullRefreshView.refreshCallback != null) {
            pullRefreshView.refreshCallback.onRefresh();
        } else {
            pullRefreshView.onRefreshComplete();
        }
    }
}
