/*
 * Fills select_device_item rows from SelectDeviceItem: icon, title, introduction and arrow come
 * straight from the item, and the whole row view gets the item's click listener. Row ids are list
 * positions.
 */
package com.huawei.bone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.bone.R;

import java.util.List;

/**
 * Shows the devices that can be chosen, each with its picture, name and introduction; tapping a
 * row runs the item's own action.
 */
public class SelectDeviceAdapter extends BaseAdapter {

    private final Context context;

    private final List<SelectDeviceItem> items;

    public SelectDeviceAdapter(Context context, List<SelectDeviceItem> items) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.select_device_item, parent, false);
        SelectDeviceItem item = items.get(position);
        ((ImageView) view.findViewById(R.id.select_device_item_icon)).setImageResource(item.getIconResId());
        ((TextView) view.findViewById(R.id.select_device_item_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.select_device_item_content)).setText(item.getContent());
        ((ImageView) view.findViewById(R.id.select_device_item_arrow)).setImageResource(item.getArrowResId());
        // The listener is set on every bind, replacing the one a recycled view had; a null
        // listener leaves the row with no click action.
        view.setOnClickListener(item.getOnClickListener());
        return view;
    }
}
