/*
 * Feeds the hobbies grid with one icon per hobby. Each icon is the active or inactive one from
 * HobbiesActivity's arrays, depending on whether BitUtil.isSet finds that hobby's value in the
 * screen's selected hobbies. Positions line up across activeIcons, inactiveIcons and
 * HobbyValues.values, so the three must keep the same length and order. The selected count is
 * taken once on construction and afterwards changes only through setSelectedCount.
 */
package com.huawei.bone.social.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.bone.social.R;
import com.huawei.bone.social.ui.HobbiesActivity;
import com.huawei.bone.social.util.HobbyValues;
import com.huawei.common.util.BitUtil;

/**
 * The hobbies grid: one icon a hobby, active when its bit is set in the screen's hobbies, and the
 * count of the hobbies selected.
 */
public class HobbiesAdapter extends BaseAdapter {

    private final HobbiesActivity activity;

    private int selectedCount;

    public HobbiesAdapter(HobbiesActivity activity) {
        this.activity = activity;
        // Counts each hobby value set in the hobbies the screen holds at construction time.
        for (int value : HobbyValues.values) {
            if (BitUtil.isSet(activity.getSelectedHobbies(), value)) {
                selectedCount++;
            }
        }
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int count) {
        selectedCount = count;
    }

    @Override
    public int getCount() {
        return HobbiesActivity.activeIcons.length;
    }

    @Override
    public Object getItem(int position) {
        return HobbyValues.values[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView icon = (ImageView) convertView;
        if (icon == null) {
            icon = new ImageView(activity);
            icon.setId(R.id.id_hobby_img);
            // 64 dp square tiles, for example 192 px at density 3.0.
            int size = (int) (64 * activity.getResources().getDisplayMetrics().density);
            icon.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        // Read from the screen on each bind, so notifyDataSetChanged after a change repaints the
        // icons.
        boolean active = BitUtil.isSet(activity.getSelectedHobbies(), HobbyValues.values[position]);
        icon.setImageResource(active ? HobbiesActivity.activeIcons[position] : HobbiesActivity.inactiveIcons[position]);
        return icon;
    }
}
