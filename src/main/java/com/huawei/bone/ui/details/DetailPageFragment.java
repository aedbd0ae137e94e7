package com.huawei.bone.ui.details;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.bone.R;

/**
 * A page of the data details: its title, and the tab it was last selected as.
 */
abstract class DetailPageFragment extends Fragment
{
    int selectedIndex = -1;

    /** The page's title, a string resource. */
    abstract int getTitleRes();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.detail_page_bone_app, container, false);
        ((TextView) view.findViewById(R.id.detail_page_title)).setText(getTitleRes());
        return view;
    }

    /**
     * The details screen shows this page as tab index.
     */
    public void onTabSelected(int index)
    {
        selectedIndex = index;
    }
}
