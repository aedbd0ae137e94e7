package com.huawei.bone.ui.tab;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.bone.ui.EntryRows;

/**
 * A page of the main screen's tab bar: its title, and a row for each part of the app that the
 * page opens.
 */
abstract class TabPageFragment extends Fragment implements View.OnClickListener
{
    /** The page's title, a string resource. */
    abstract int getTitleRes();

    /** The page's rows: each a view id and the string resource of its title. */
    abstract int[][] getEntries();

    /** Opens what the row of this view id stands for. */
    abstract void openEntry(int id);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.main_tab_page_bone_app, container, false);
        ((TextView) view.findViewById(R.id.main_tab_page_title)).setText(getTitleRes());
        EntryRows.add((ViewGroup) view.findViewById(R.id.main_tab_page_entries), getEntries(), this);
        return view;
    }

    @Override
    public void onClick(View v)
    {
        openEntry(v.getId());
    }
}
