package com.huawei.bone.social.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Shows a wrapped adapter's rows and, while more pages may come, a loading row at the end; when
 * that row comes into view the callback is asked for the next page, once until it is loaded.
 */
public class MomentsAdapterWrapper<T extends BaseAdapter> extends BaseAdapter {

    private final T wrapped;

    private final View loadingView;

    private InfiniteScrollCallback callback;

    private boolean keepLoading = true;

    private boolean loading;

    public MomentsAdapterWrapper(T wrapped, View loadingView) {
        this.wrapped = wrapped;
        this.loadingView = loadingView;
    }

    public T getWrappedAdapter() {
        return wrapped;
    }

    public void setCallback(InfiniteScrollCallback callback) {
        this.callback = callback;
    }

    public void setKeepLoading(boolean keepLoading) {
        this.keepLoading = keepLoading;
    }

    /** A page arrived: the next one may be asked for. */
    public void onDataLoaded() {
        loading = false;
    }

    /** There are no more pages: the loading row goes. */
    public void onNoMoreData() {
        loading = false;
        keepLoading = false;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return wrapped.getCount() + (keepLoading ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return position < wrapped.getCount() ? wrapped.getItem(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position < wrapped.getCount() ? wrapped.getItemId(position) : -1;
    }

    @Override
    public int getViewTypeCount() {
        return wrapped.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < wrapped.getCount() ? wrapped.getItemViewType(position) : wrapped.getViewTypeCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < wrapped.getCount()) {
            return wrapped.getView(position, convertView, parent);
        }
        if (!loading && callback != null) {
            loading = true;
            callback.onInfiniteScrolled();
        }
        return loadingView;
    }
}
