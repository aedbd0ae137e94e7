/*
 * Holds two lists: pending, which the searching thread replaces, and items, which only the main
 * thread reads and changes. applyPending copies pending into items and redraws.
 */
package com.huawei.sns.ui.chat;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.sns.model.chat.MessageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The found messages of SearchChatRecordActivity: each message's text and time. A search fills
 * the pending list off the main thread; applyPending shows it.
 */
final class SearchRecordAdapter extends BaseAdapter {
    private final Context context;
    private final List<MessageItem> items = new ArrayList<MessageItem>();
    private List<MessageItem> pending = new ArrayList<MessageItem>();

    SearchRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * Synchronized with applyPending so that the reference swap from the search thread and the
     * copy on the main thread never interleave. The list itself is stored, not a copy.
     */
    synchronized void setPending(List<MessageItem> results) {
        pending = results;
    }

    synchronized void applyPending() {
        items.clear();
        items.addAll(pending);
        notifyDataSetChanged();
    }

    /**
     * Empties only the shown rows and does not redraw. Pending stays, so a later applyPending
     * shows the last results again.
     */
    void clearData() {
        items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MessageItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getLocalId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : View.inflate(context, android.R.layout.simple_list_item_2, null);
        // Android's DateFormat.getDateFormat gives the device's short date format, so the row
        // shows the day but not the time.
        MessageItem item = items.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.getMsgContent());
        ((TextView) view.findViewById(android.R.id.text2)).setText(
                DateFormat.getDateFormat(context).format(item.getMsgDate()));
        return view;
    }
}
