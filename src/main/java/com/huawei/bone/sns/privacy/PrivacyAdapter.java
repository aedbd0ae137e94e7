/*
 * Builds each privacy row in code from the PrivacyItem list. An item of type 1024 becomes a Switch
 * and every other type becomes a TextView. Each view carries its item's tag. A switch writes its
 * new state back into its item and hands the tag to the activity to apply.
 */
package com.huawei.bone.sns.privacy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import java.util.List;

/**
 * The privacy rows: a switch row turns its setting on or off through the screen; a button row is
 * plain text, tapped through the list.
 */
class PrivacyAdapter extends BaseAdapter {

    private final Context context;

    private final PrivacySettingActivity activity;

    private final List<PrivacyItem> items;

    PrivacyAdapter(Context context, PrivacySettingActivity activity, List<PrivacyItem> items) {
        this.context = context;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PrivacyItem item = items.get(position);
        // Converts 12 density-independent pixels to pixels for the padding on every side.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        if (item.type == 1024) {
            Switch row = new Switch(context);
            row.setText(item.title);
            row.setPadding(pad, pad, pad, pad);
            // The checked state is set before the listener is attached, so filling the row from
            // item.checked does not call applyPrivacySwitch.
            row.setChecked(item.checked);
            row.setTag(item.tag);
            row.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The item is updated first, so a row built again later shows the state the
                    // user chose rather than the earlier one.
                    item.checked = isChecked;
                    activity.applyPrivacySwitch(item.tag, isChecked);
                }
            });
            return row;
        }
        // Any type other than 1024, including 1025, ends up here. The row has no click handler of
        // its own, so taps reach the list's item listener.
        TextView row = new TextView(context);
        row.setText(item.title);
        row.setPadding(pad, pad, pad, pad);
        row.setTag(item.tag);
        return row;
    }
}
