/*
 * Supplies the ranking list logic to the shared person-list tab, which loads it when shown and
 * opens a tapped person's details.
 */
package com.huawei.bone.sns.ui;

import com.huawei.bone.sns.logic.BaseXListViewLogic;
import com.huawei.bone.sns.logic.RankingXListViewLogic;
import com.huawei.healthcloud.common.android.ui.view.xlistview.XListView;

/**
 * The ranking tab: the friends' step ranking.
 */
public class SecondTabFragment extends PersonListFragment {

    @Override
    BaseXListViewLogic createLogic(XListView list) {
        return new RankingXListViewLogic(getActivity(), list);
    }
}
