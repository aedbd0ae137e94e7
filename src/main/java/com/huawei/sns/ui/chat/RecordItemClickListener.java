/*
 * Opens the chat record screen at a found message, passing the message's local id, the chat type
 * and the id of the searched chat.
 */
package com.huawei.sns.ui.chat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.sns.model.chat.MessageItem;

/**
 * A found message opens the chat record at that message.
 */
final class RecordItemClickListener implements AdapterView.OnItemClickListener {
    private static final String CHAT_RECORD_ACTIVITY = "com.huawei.sns.ui.chat.ChatRecordActivity";

    private final SearchChatRecordActivity activity;

    RecordItemClickListener(SearchChatRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // getItemAtPosition can also return header or footer rows, and anything that is not a
        // MessageItem is ignored.
        if (!(item instanceof MessageItem)) {
            return;
        }
        MessageItem message = (MessageItem) item;
        Intent intent = new Intent();
        intent.setClassName(activity, CHAT_RECORD_ACTIVITY);
        intent.putExtra("message_id", (int) message.getLocalId());
        // 1 is a friend's chat and 2 a group's, the same values SearchRunnable filters on.
        intent.putExtra("chat_type", activity.isUserSearch ? 1 : 2);
        intent.putExtra("user_id", activity.targetId);
        activity.startActivity(intent);
    }
}
