/*
 * Toggles the pinned state of one conversation in the thread table, then notifies watchers of that
 * table so they can reload.
 */
package com.huawei.sns.ui.conversation;

import android.content.ContentValues;
import android.text.TextUtils;

import com.huawei.sns.model.chat.ChatMessage;
import com.huawei.sns.storage.db.ThreadContract;
import com.huawei.sns.system.context.AppContext;

/** Pins a conversation to the top (top_time now) or unpins it (top_time "0"). */
class ConversationItemTask implements Runnable {
    private final ConversationFragment fragment;

    private final ChatMessage message;

    ConversationItemTask(ConversationFragment fragment, ChatMessage message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        // A conversation counts as pinned when topTime is neither empty nor "0", so topTime
        // "12345" unpins it, while null, empty or "0" pins it.
        boolean pinned = !TextUtils.isEmpty(message.topTime) && !"0".equals(message.topTime);
        ContentValues values = new ContentValues();
        // Unpinning writes "0"; pinning writes the current time in milliseconds, so the most
        // recently pinned conversation carries the largest value.
        values.put("top_time", pinned ? "0" : String.valueOf(System.currentTimeMillis()));
        // Only the thread row matching both the target id and the chat type changes, so rows of
        // another chat type with the same id are left alone.
        AppContext.getInstance().getContext().getContentResolver().update(ThreadContract.CONTENT_URI, values,
                "user_id = ? AND chat_type = ?",
                new String[] {String.valueOf(message.targetId), String.valueOf(message.chatType)});
        AppContext.getInstance().getContext().getContentResolver().notifyChange(ThreadContract.CONTENT_URI, null);
    }
}
