/*
 * Feeds the band page's pull-to-refresh list one row, the BandMainView's current circle view, read
 * afresh on every call.
 */
package com.huawei.bone.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The band page's pull-to-refresh list holds one row: the page's circle view.
 */
class BandAdapter extends BaseAdapter {

    private final BandMainView mainView;

    BandAdapter(BandMainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public int getCount() {
        // No row while mCurrentView is null, so getItem and getView are not asked for a missing
        // view.
        return mainView.mCurrentView == null ? 0 : 1;
    }

    @Override
    public Object getItem(int position) {
        return mainView.mCurrentView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored because the single row is always the same view.
        return mainView.mCurrentView;
    }
}
