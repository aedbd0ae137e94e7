/*
 * Marks one conversation read in two tables: its thread row's unread_count becomes 0 and each
 * matching message gets read = 1. Watchers of the thread table are then notified.
 */
package com.huawei.sns.ui.conversation;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.huawei.sns.model.chat.ChatMessage;
import com.huawei.sns.storage.db.MessageContract;
import com.huawei.sns.storage.db.ThreadContract;
import com.huawei.sns.system.context.AppContext;

/** Marks a conversation read: its unread count and the read flag of its messages. */
class UpdateStatusTask implements Runnable {
    private final ConversationFragment fragment;

    private final ChatMessage message;

    UpdateStatusTask(ConversationFragment fragment, ChatMessage message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        ContentResolver resolver = AppContext.getInstance().getContext().getContentResolver();
        String[] args = new String[] {String.valueOf(message.targetId), String.valueOf(message.chatType)};
        ContentValues unread = new ContentValues();
        unread.put("unread_count", 0);
        // Both updates use the same target id and chat type pair, so only this conversation's rows
        // change; if no row matches, both tables stay as they were.
        resolver.update(ThreadContract.CONTENT_URI, unread, "user_id = ? AND chat_type = ?", args);
        ContentValues read = new ContentValues();
        read.put("read", 1);
        resolver.update(MessageContract.CONTENT_URI, read, "user_id = ? AND chat_type = ?", args);
        // Only the thread URI is notified, and only after both writes, so a reload sees both
        // changes.
        resolver.notifyChange(ThreadContract.CONTENT_URI, null);
    }
}
