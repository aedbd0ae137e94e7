package com.huawei.bone.widget;

import android.util.SparseArray;
import android.view.View;

/**
 * The details pages' views kept by their position, to be used again as the user pages.
 */
public class DayListView
{
    private final SparseArray<View> views = new SparseArray<View>();

    public void put(int position, View view)
    {
        views.put(position, view);
    }

    public View get(int position)
    {
        return views.get(position);
    }

    public void clear()
    {
        views.clear();
    }
}
