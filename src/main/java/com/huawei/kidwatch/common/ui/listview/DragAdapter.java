package com.huawei.kidwatch.common.ui.listview;

import android.widget.ListAdapter;

/**
 * The adapter of a DragListView: its items can be taken out and put back at another place, and it
 * gives the placeholder item shown where a dragged item would land.
 */
public interface DragAdapter extends ListAdapter {

    Object getPlaceholderItem();

    void removeItem(Object item);

    void insertItem(Object item, int position);
}
