package com.huawei.bone.sns.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.bone.sns.logic.BaseXListViewLogic;
import com.huawei.healthcloud.common.android.ui.view.xlistview.XListView;

/**
 * A tab of the friends screen that lists persons through its list logic, loaded when shown.
 */
abstract class PersonListFragment extends Fragment {

    BaseXListViewLogic logic;

    abstract BaseXListViewLogic createLogic(XListView list);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        XListView list = new XListView(getActivity());
        logic = createLogic(list);
        logic.refresh();
        return list;
    }
}
