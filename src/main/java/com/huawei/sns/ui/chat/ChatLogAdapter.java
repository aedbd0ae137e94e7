/*
 * Holds its own copy of the messages, so later changes to the caller's list do not touch the rows.
 * getView builds rows by content type: types 4 and 5 go to the shared ChatAddFriendView, and the
 * rest become plain text views. Changes made through setMessages, clearData or setSilenceMode show
 * only once notifyDataSetChanged is called.
 */
package com.huawei.sns.ui.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.sns.model.chat.MessageItem;
import com.huawei.sns.ui.chat.view.ChatAddFriendView;

import java.util.ArrayList;

/**
 * The rows of a chat list: one a message. Add-friend notes and messages of unknown kind (content
 * types 4 and 5) are shown by ChatAddFriendView, every other message as its text. In a silenced
 * group (setSilenceMode) the rows are shown dimmed.
 */
public class ChatLogAdapter extends BaseAdapter {
    private final ChatCommonActivity activity;
    private ArrayList<MessageItem> messages;
    private final ChatAddFriendView addFriendView;
    private boolean silenceMode;

    public ChatLogAdapter(ChatCommonActivity activity) {
        this(activity, new ArrayList<MessageItem>());
    }

    public ChatLogAdapter(ChatCommonActivity activity, ArrayList<MessageItem> messages) {
        this.activity = activity;
        // Copied, and a null list gives an empty adapter.
        this.messages = new ArrayList<MessageItem>();
        if (messages != null) {
            this.messages.addAll(messages);
        }
        // One helper serves every add-friend row and is given this adapter back.
        addFriendView = new ChatAddFriendView(activity, this);
    }

    public void setMessages(ArrayList<MessageItem> items) {
        messages = new ArrayList<MessageItem>();
        // A null list empties the adapter.
        if (items != null) {
            messages.addAll(items);
        }
    }

    public void clearData() {
        messages.clear();
    }

    public void setSilenceMode(boolean silence) {
        silenceMode = silence;
    }

    public boolean isSilenceMode() {
        return silenceMode;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public MessageItem getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from the messages' local ids, so two messages with the same local id give
        // two rows with the same id.
        return messages.get(position).getLocalId();
    }

    @Override
    public int getViewTypeCount() {
        // Two kinds, 0 for text and 1 for add-friend, so the list hands back a recycled row only
        // of the same kind.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isAddFriendType(getItem(position)) ? 1 : 0;
    }

    private static boolean isAddFriendType(MessageItem item) {
        return item.getMsgContentType() == 4 || item.getMsgContentType() == 5;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageItem item = getItem(position);
        View row;
        if (isAddFriendType(item)) {
            row = addFriendView.getView(item, convertView, parent);
        } else {
            // A recycled row is reused only if it is a TextView; otherwise a new one is made.
            TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
            text.setPadding(16, 8, 16, 8);
            text.setText(item.getMsgContent());
            text.setTag(item);
            row = text;
        }
        // Set on every row, recycled ones included, so a row never keeps the dimming of an earlier
        // silence state.
        row.setAlpha(silenceMode ? 0.5f : 1f);
        return row;
    }
}
