/*
 * Keeps two parallel lists, the rows and a header flag for each. addHeader and addRecord, the only
 * ways to add, keep the two lists in step. Rows appear in the order added, so a day's records sit
 * under its header only when added after it. Each row is one TextView, reused when possible.
 */
package com.huawei.kidwatch.menu.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.kidwatch.common.data.NotificationRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification history: day headers (bold, the day's label) and the records under them.
 */
public class NotificationHistoryAdapter extends BaseAdapter {

    private final Context context;

    private final List<NotificationRecord> items = new ArrayList<NotificationRecord>();

    private final List<Boolean> headers = new ArrayList<Boolean>();

    public NotificationHistoryAdapter(Context context) {
        this.context = context;
    }

    public void addHeader(NotificationRecord header) {
        items.add(header);
        headers.add(Boolean.TRUE);
    }

    public void addRecord(NotificationRecord record) {
        items.add(record);
        headers.add(Boolean.FALSE);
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
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        NotificationRecord item = items.get(position);
        // The typeface is set in both branches because a recycled view may have been a header or a
        // record before.
        if (headers.get(position)) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
            view.setText(item.date);
        } else {
            view.setTypeface(Typeface.DEFAULT);
            // A record shows its title and content on two lines; a header shows only its date.
            view.setText(item.title + "\n" + item.content);
        }
        return view;
    }
}
