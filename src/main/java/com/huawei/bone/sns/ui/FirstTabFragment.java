/*
 * Supplies the shared person-list fragment with friend-list logic. The base class asks createLogic
 * for it, and this builds one on the hosting activity.
 */
package com.huawei.bone.sns.ui;

import com.huawei.bone.sns.logic.BaseXListViewLogic;
import com.huawei.bone.sns.logic.FriendXListViewLogic;
import com.huawei.healthcloud.common.android.ui.view.xlistview.XListView;

/**
 * The friends tab: the user's friends.
 */
public class FirstTabFragment extends PersonListFragment {

    @Override
    BaseXListViewLogic createLogic(XListView list) {
        // Must be called while the fragment is attached, because getActivity() returns null
        // otherwise.
        return new FriendXListViewLogic(getActivity(), list);
    }
}
