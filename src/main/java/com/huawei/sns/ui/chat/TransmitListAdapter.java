/*
 * Binds each conversation row of the forward list from the cursor. CursorAdapter calls newView
 * only when no row can be reused, and calls bindView for every row shown.
 */
package com.huawei.sns.ui.chat;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.android.sns.R;
import com.huawei.sns.model.chat.ChatMessage;
import com.huawei.sns.util.StringUtil;

/**
 * The conversations one can forward to: a row shows the conversation's name and carries its
 * ChatMessage as the row's tag.
 */
class TransmitListAdapter extends CursorAdapter {
    private final ListView listView;

    TransmitListAdapter(Context context, Cursor cursor, boolean autoRequery, ListView listView) {
        super(context, cursor, autoRequery);
        this.listView = listView;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated with the parent for its layout params but not attached, since the list adds the
        // row itself.
        return LayoutInflater.from(context).inflate(R.layout.sns_subtitle_card_layout, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ChatMessage message = ChatMessage.fromCursor(cursor);
        TextView name = (TextView) view.findViewById(R.id.title_textview);
        // A row that fromCursor cannot read is still shown, with the no-nickname text and a null
        // tag.
        String shown = message == null ? null : message.name;
        name.setText(StringUtil.isEmpty(shown) ? context.getString(R.string.sns_no_nickname) : shown);
        view.setTag(message);
    }
}
