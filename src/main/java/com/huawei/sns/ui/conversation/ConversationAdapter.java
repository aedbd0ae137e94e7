/*
 * Binds each cursor row of the conversation list to the platform's two-line list item. The first
 * line shows the user's or group's name, or its numeric id when no name is stored, and the second
 * line shows the last message. While binding, a row with no name asks the optional
 * ConversationAdapterListener to load the group or the person.
 */
package com.huawei.sns.ui.conversation;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.sns.model.chat.ChatMessage;
import com.huawei.sns.model.group.Group;

/**
 * The conversation rows: the name of the user or group and the last message; each row's tag is
 * its ChatMessage. A row whose user or group is not kept yet asks the listener to load it.
 */
public class ConversationAdapter extends CursorAdapter {
    private final ListView listView;

    /**
     * May be null. Rows without a name then just show the id, and nothing is loaded.
     */
    private ConversationAdapterListener adapterListener;

    public ConversationAdapter(Context context, Cursor cursor, boolean autoRequery, ListView listView) {
        super(context, cursor, autoRequery);
        this.listView = listView;
    }

    public void setAdapterListener(ConversationAdapterListener listener) {
        this.adapterListener = listener;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ChatMessage message = ChatMessage.fromCursor(cursor);
        // The tag is replaced on each bind, so a recycled row always carries the message it shows
        // now.
        view.setTag(message);
        ((TextView) view.findViewById(android.R.id.text1)).setText(
                TextUtils.isEmpty(message.targetName) ? String.valueOf(message.targetId) : message.targetName);
        ((TextView) view.findViewById(android.R.id.text2)).setText(message.lastMessage);
        // Runs on every bind, so an unnamed row asks again each time it is bound, for example
        // twice if scrolled away and back.
        if (TextUtils.isEmpty(message.targetName) && adapterListener != null) {
            // Chat type 2 is treated as a group and gets a Group holding only the id. Every other
            // type is treated as a person, with 0 as the second argument.
            if (message.chatType == 2) {
                Group group = new Group();
                group.groupId = message.targetId;
                adapterListener.loadGroupInfo(group);
            } else {
                adapterListener.loadPersonInfo(message.targetId, 0);
            }
        }
    }

    ListView getListView() {
        return listView;
    }
}
