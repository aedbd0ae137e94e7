package com.huawei.bone.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.huawei.bone.R;
import com.huawei.bone.accessory.AccessoryAdapter;
import com.huawei.bone.accessory.AccessoryItem;
import com.huawei.bone.ui.setting.ItemClickListener;
import com.huawei.bone.ui.setting.SettingFragment;
import com.huawei.bone.ui.setting.SettingMainActivity;
import com.huawei.bone.util.BOneUtil;
import com.huawei.common.ui.BaseActivity;

import java.util.ArrayList;

/**
 * The main screen's left drawer: the settings menu, the settings home's rows (SettingMainActivity's),
 * each opening its screen as the settings home opens it. The rows are read again each time the
 * drawer shows.
 */
public class SportDataSyncDb extends SettingFragment
{
    private final ArrayList<AccessoryItem> items = new ArrayList<AccessoryItem>();

    private AccessoryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ListView list = (ListView) inflater.inflate(R.layout.main_left_menu_bone_app, container, false);
        adapter = new AccessoryAdapter(getActivity(), items);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new ItemClickListener((BaseActivity) getActivity()));
        return list;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        items.clear();
        SettingMainActivity.addItems(getActivity(), items, BOneUtil.getSelectDevice(getActivity()));
        adapter.notifyDataSetChanged();
    }
}
