/*
 * Fills alarm_clock_list_item rows from AlarmClockListItem: time and days are always set, the
 * title is hidden when null, and the switch shows the item's enabled state and reports changes
 * through the item's own listener. Row ids are list positions.
 */
package com.huawei.bone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Switch;
import android.widget.TextView;

import com.huawei.bone.R;

import java.util.List;

/**
 * Shows the alarms: time, title, days and an on/off switch per row. The list is the screen's own.
 */
public class AlarmClockListAdapter extends BaseAdapter {

    private final Context context;

    private final List<AlarmClockListItem> items;

    public AlarmClockListAdapter(Context context, List<AlarmClockListItem> items) {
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
                : LayoutInflater.from(context).inflate(R.layout.alarm_clock_list_item, parent, false);
        AlarmClockListItem item = items.get(position);
        ((TextView) view.findViewById(R.id.alarm_item_time)).setText(item.getTime());
        TextView title = (TextView) view.findViewById(R.id.alarm_item_title);
        // A null title hides the line, so an alarm without a title shows only its time and days.
        title.setVisibility(item.getTitle() != null ? View.VISIBLE : View.GONE);
        title.setText(item.getTitle());
        ((TextView) view.findViewById(R.id.alarm_item_days)).setText(item.getWeekInfo());
        Switch toggle = (Switch) view.findViewById(R.id.alarm_item_switch);
        // Clearing the listener before setChecked stops the recycled switch from telling the
        // previous alarm's listener about this alarm's state; the new listener is attached only
        // afterwards.
        toggle.setOnCheckedChangeListener(null);
        toggle.setChecked(item.isEnabled());
        toggle.setOnCheckedChangeListener(item.getListener());
        return view;
    }
}
