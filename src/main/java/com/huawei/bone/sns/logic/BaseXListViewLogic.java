package com.huawei.bone.sns.logic;

import android.content.Context;
import android.widget.BaseAdapter;

import com.huawei.bone.sns.model.PersonDataModel;
import com.huawei.bone.sns.ui.activity.SnsActivity;
import com.huawei.healthcloud.common.android.ui.view.xlistview.XListView;

import java.util.List;

/**
 * Loads a list of persons page by page into an XListView: pulling down loads page 1 again, reaching
 * the end loads the next page.
 */
public abstract class BaseXListViewLogic implements XListView.IXListViewListener {

    /** The page being loaded, from 1. */
    protected int currentPage = 1;

    private final XListView xListView;

    private final Context screen;

    private BaseAdapter adapter;

    public BaseXListViewLogic(Context context) {
        this(context, null);
    }

    public BaseXListViewLogic(Context context, XListView xListView) {
        this.xListView = xListView;
        this.screen = context;
        if (xListView != null) {
            xListView.setPullRefreshEnable(true);
            xListView.setPullLoadEnable(true);
            xListView.setXListViewListener(this);
        }
    }

    /** The persons shown; the adapter holds this same list. */
    public abstract List<PersonDataModel> getPersons();

    /** Loads the current page. */
    public abstract void loadData();

    protected final void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        if (xListView != null) {
            xListView.setAdapter(adapter);
        }
    }

    public void clearData() {
        getPersons().clear();
        notifyChanged();
    }

    /** Loads again from the first page. */
    public void refresh() {
        currentPage = 1;
        loadData();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadMore() {
        currentPage++;
        loadData();
    }

    /**
     * Shows the persons as they now are, ending the pull or page load in progress; a screen that
     * shows "no one here" while its list is empty is told.
     */
    public void onPageLoaded(List<PersonDataModel> page) {
        if (page != null) {
            getPersons().addAll(page);
        }
        notifyChanged();
        if (xListView != null) {
            xListView.stopRefresh();
            xListView.stopLoadMore();
        }
        if (screen instanceof SnsActivity) {
            ((SnsActivity) screen).onNewFriendsChanged();
        }
    }

    public void notifyChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
