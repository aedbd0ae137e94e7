package com.huawei.bone.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.bone.R;

/**
 * The rows of a main screen page or drawer that each open a part of the app.
 */
public final class EntryRows
{
    private EntryRows()
    {
    }

    /**
     * Adds a row for each entry, a view id and the string resource of its title, to the group;
     * a tap on a row goes to the listener, which tells the rows apart by their ids.
     */
    public static void add(ViewGroup group, int[][] entries, View.OnClickListener listener)
    {
        LayoutInflater inflater = LayoutInflater.from(group.getContext());
        for (int[] entry : entries)
        {
            TextView row = (TextView) inflater.inflate(R.layout.main_entry_bone_app, group, false);
            row.setId(entry[0]);
            row.setText(entry[1]);
            row.setOnClickListener(listener);
            group.addView(row);
        }
    }
}
