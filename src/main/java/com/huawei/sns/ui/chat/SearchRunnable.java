/*
 * Runs the LIKE query on whatever thread calls run and leaves the results in the adapter's pending
 * list. The busy flag is set around the whole search.
 */
package com.huawei.sns.ui.chat;

import android.database.Cursor;

import com.huawei.sns.model.chat.MessageItem;
import com.huawei.sns.storage.db.DBConstants;
import com.huawei.sns.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds, off the main thread, the messages of the searched chat (a friend's or a group's) whose
 * text holds the query, newest first.
 */
final class SearchRunnable implements Runnable {
    private final SearchChatRecordActivity activity;
    private final String query;

    SearchRunnable(SearchChatRecordActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void run() {
        DeviceUtil.setBusy(true);
        List<MessageItem> found = new ArrayList<MessageItem>();
        try {
            // Chat type 1 is a friend and 2 a group, the same values used when opening records.
            String chatType = activity.isUserSearch ? "1" : "2";
            // The query is wrapped in % on both sides, so "hi" becomes "%hi%" and matches any
            // content that holds it.
            Cursor cursor = activity.getContentResolver().query(DBConstants.MESSAGE_URI, MessageItem.PROJECTION,
                    "user_id = ? AND chat_type = ? AND content LIKE ?",
                    new String[] {String.valueOf(activity.targetId), chatType, "%" + query + "%"}, "message_date DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    found.add(MessageItem.fromCursor(cursor));
                }
                cursor.close();
            }
        } finally {
            // This is in finally, so the busy flag is cleared and whatever was read, possibly
            // nothing, is handed over even if the query throws.
            activity.recordAdapter.setPending(found);
            DeviceUtil.setBusy(false);
        }
    }
}
