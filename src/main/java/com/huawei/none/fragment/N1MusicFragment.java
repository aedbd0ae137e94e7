/*
 * Lists the headset's song titles from the shared music state, read once when the view is built,
 * so a later report only shows when the view is built again.
 */
package com.huawei.none.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.huawei.none.manager.MusicConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The songs on the N1 headset, as the headset has reported them; empty until it has.
 */
public class N1MusicFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        // Null means the headset has not reported yet; the list then shows no rows.
        List<String> songs = MusicConfig.getInstance().getHeadsetInfo();
        list.setAdapter(new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1,
                songs == null ? new ArrayList<String>() : songs));
        return list;
    }
}
