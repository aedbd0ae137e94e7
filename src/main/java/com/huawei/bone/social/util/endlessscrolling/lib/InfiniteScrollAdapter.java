package com.huawei.bone.social.util.endlessscrolling.lib;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * An adapter whose rows are a list of items that grows as pages arrive.
 */
public abstract class InfiniteScrollAdapter<T> extends BaseAdapter {

    public abstract List<T> getItems();

    @Override
    public int getCount() {
        return getItems().size();
    }

    @Override
    public Object getItem(int position) {
        return getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
