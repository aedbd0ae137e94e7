/*
 * A ListView meant to hold an InfiniteScrollAdapter. It reports the adapter's item count, stores a
 * scroll listener and drops programmatic selection changes.
 */
package com.huawei.bone.social.util.endlessscrolling.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class InfiniteScrollListView extends ListView
{

    private InfiniteScrollListener listener;

    public InfiniteScrollListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setListener(InfiniteScrollListener listener)
    {
        this.listener = listener;
    }

    public void setAdapter(InfiniteScrollAdapter<?> adapter)
    {
        super.setAdapter(adapter);
    }

    // Selection changes are deliberately ignored.
    @Override
    public void setSelection(int position)
    {
    }

    public int getRealCount()
    {
        // Casts getAdapter, so this throws if no adapter is set or if one of another type was set.
        return ((InfiniteScrollAdapter<?>)getAdapter()).getItems().size();
    }

}
