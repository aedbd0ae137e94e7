package com.huawei.bone.sns.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.huawei.bone.sns.logic.BaseXListViewLogic;
import com.huawei.healthcloud.common.android.ui.view.xlistview.XListView;

/**
 * A tab of the friends screen that lists persons through its list logic, loaded when shown; a
 * person opens in the detail screen, as in the search.
 */
abstract class PersonListFragment extends Fragment implements AdapterView.OnItemClickListener {

    BaseXListViewLogic logic;

    abstract BaseXListViewLogic createLogic(XListView list);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        XListView list = new XListView(getActivity());
        logic = createLogic(list);
        list.setOnItemClickListener(this);
        logic.refresh();
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's headers (its pull header) come first.
        int index = position - ((XListView) parent).getHeaderViewsCount();
        if (index >= 0 && index < logic.getPersons().size()) {
            startActivity(new Intent(getActivity(), SNS_PersonDetailActivity.class)
                    .putExtra("PERSON_DATA", logic.getPersons().get(index)));
        }
    }
}
