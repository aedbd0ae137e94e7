/*
 * Wraps the list passed in without copying it, so changes to that list show after
 * notifyDataSetChanged. Each row is one TextView, reused when the recycled view is a TextView. The
 * time text comes from the activity's formatCallTime.
 */
package com.huawei.kidwatch.menu.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.kidwatch.common.entity.model.CallLog;
import com.huawei.kidwatch.menu.activity.CallLogActivity;

import java.util.List;

/**
 * The call log's rows: who (name, else number) and when ("MM/dd-HH:mm").
 */
public class CallLogListAdapter extends BaseAdapter {

    private final CallLogActivity activity;

    private final List<CallLog> logs;

    public CallLogListAdapter(CallLogActivity activity, List<CallLog> logs) {
        this.activity = activity;
        this.logs = logs;
    }

    @Override
    public int getCount() {
        return logs.size();
    }

    @Override
    public Object getItem(int position) {
        return logs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable across refreshes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        CallLog log = logs.get(position);
        // A null or empty name falls back to the phone number; a null number is shown as the text
        // null.
        String who = log.name == null || log.name.isEmpty() ? log.phoneNum : log.name;
        view.setText(who + "  " + activity.formatCallTime(log.callTime));
        return view;
    }
}
