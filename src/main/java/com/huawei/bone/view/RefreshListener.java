package com.huawei.bone.view;

import android.view.View;

/**
 * Told when the user has pulled a {@link BasePullRefreshView} far enough and let go.
 *
 * @param <T> the type of the view that is refreshed
 */
public interface RefreshListener<T extends View> {

    void onRefresh(BasePullRefreshView<T> refreshView);
}
