package com.huawei.bone.ui.tab;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.bone.R;

/**
 * A page of the main screen's tab bar: its layout shows the page's title.
 */
abstract class TabPageFragment extends Fragment
{
    /** The page's title, a string resource. */
    abstract int getTitleRes();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.main_tab_page_bone_app, container, false);
        ((TextView) view.findViewById(R.id.main_tab_page_title)).setText(getTitleRes());
        return view;
    }
}
