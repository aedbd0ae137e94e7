package com.huawei.bone.view;

/**
 * The refresh callback of a {@link BandPullRefreshView}: asked to fetch new data when the user
 * pulls the band page down.
 */
public interface MemberDatasTable {

    void onRefresh();
}
