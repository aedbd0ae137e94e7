/*
 * Binds this package's AccessoryItem into accessory_item rows: the title and content views are
 * hidden when their text is null, and the switch appears only for viewType 1. Row ids are list
 * positions.
 */
package com.huawei.bone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.huawei.bone.R;

import java.util.List;

/**
 * Shows AccessoryItems: the title (none for a note), the text, and a switch for viewType 1.
 */
public class AccessoryAdapter extends BaseAdapter {

    private final Context context;

    private final List<AccessoryItem> items;

    public AccessoryAdapter(Context context, List<AccessoryItem> items) {
        this.context = context;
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
        // The id is the position, so a row's id changes when rows are inserted or removed above
        // it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.accessory_item, parent, false);
        AccessoryItem item = items.get(position);
        TextView title = (TextView) view.findViewById(R.id.accessory_item_title);
        // Only null hides the view; an empty string still shows it and takes its space.
        title.setVisibility(item.title == null ? View.GONE : View.VISIBLE);
        title.setText(item.title);
        TextView content = (TextView) view.findViewById(R.id.accessory_item_content);
        content.setVisibility(item.content == null ? View.GONE : View.VISIBLE);
        content.setText(item.content);
        CompoundButton toggle = (CompoundButton) view.findViewById(R.id.accessory_item_switch);
        // Detaching the listener first keeps setChecked from reporting this item's state to the
        // listener of whichever item the recycled view showed before.
        toggle.setOnCheckedChangeListener(null);
        // Only viewType 1 shows the switch; any other value, such as 0 or 2, hides it.
        toggle.setVisibility(item.viewType == 1 ? View.VISIBLE : View.GONE);
        toggle.setChecked(item.checked);
        toggle.setOnCheckedChangeListener(item.checkedListener);
        return view;
    }
}
