/*
 * Runs a blocking provider query on the calling thread; its only output is one MSG_DATA message to
 * the activity's handler.
 */
package com.huawei.sns.ui.chat;

import android.database.Cursor;

import com.huawei.sns.model.chat.MessageItem;
import com.huawei.sns.storage.db.MessageContract;

import java.util.ArrayList;

/**
 * Reads all messages of the record screen's chat (its user id and chat type), oldest first, and
 * hands them to the screen's handler.
 */
class ChatDataTask implements Runnable {
    private final ChatRecordActivity activity;

    ChatDataTask(ChatRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList<MessageItem> messages = new ArrayList<MessageItem>();
        // Filters by the activity's userId and chatType2; sorting by date and then _id keeps
        // messages with equal dates in _id order.
        Cursor cursor = activity.getContentResolver().query(MessageContract.CONTENT_URI, MessageItem.PROJECTION,
                "user_id = ? AND chat_type = ?",
                new String[] {String.valueOf(activity.userId), String.valueOf(activity.chatType2)},
                "message_date, _id");
        // A null cursor still sends an empty list, so the screen always gets an answer.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    messages.add(MessageItem.fromCursor(cursor));
                }
            } finally {
                // Closed in finally, so a failing fromCursor does not leave the cursor open.
                cursor.close();
            }
        }
        activity.handler.sendMessage(activity.handler.obtainMessage(ChatRecordHandler.MSG_DATA, messages));
    }
}
