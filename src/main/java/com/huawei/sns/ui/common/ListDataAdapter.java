package com.huawei.sns.ui.common;

import android.content.Context;
import android.widget.BaseAdapter;

/** The adapter of a list of the module's data rows (users, or rows of cards). */
public abstract class ListDataAdapter extends BaseAdapter {
    protected final Context context;

    protected ListDataAdapter(Context context) {
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
