/*
 * Runs the query in doInBackground on a worker thread, then onPostExecute passes the list to the
 * callback on the main thread.
 */
package com.huawei.sns.ui.chat;

import android.database.Cursor;
import android.os.AsyncTask;

import com.huawei.sns.model.chat.MessageItem;
import com.huawei.sns.storage.db.DBConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the messages of one chat from a given message on (its local id, location), oldest first,
 * and hands them to the callback on the main thread.
 */
final class SearchRecordTask extends AsyncTask<Void, Void, List<MessageItem>> {
    private final SearchChatRecordActivity activity;
    /**
     * Local id of the first message to read, compared with the _id column.
     */
    private final long location;
    private final long targetId;
    private final SearchResultCallback callback;

    SearchRecordTask(SearchChatRecordActivity activity, long location, long targetId, SearchResultCallback callback) {
        this.activity = activity;
        this.location = location;
        this.targetId = targetId;
        this.callback = callback;
    }

    @Override
    protected List<MessageItem> doInBackground(Void... params) {
        List<MessageItem> messages = new ArrayList<MessageItem>();
        // Rows are picked by _id, at or after location, but sorted by message_date. For location
        // 40 it returns the rows with _id 40, 41 and up, in date order.
        Cursor cursor = activity.getContentResolver().query(DBConstants.MESSAGE_URI, MessageItem.PROJECTION,
                "user_id = ? AND _id >= ?", new String[] {String.valueOf(targetId), String.valueOf(location)},
                "message_date ASC");
        // A null cursor still yields an empty list, so the callback is called.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                messages.add(MessageItem.fromCursor(cursor));
            }
            cursor.close();
        }
        return messages;
    }

    @Override
    protected void onPostExecute(List<MessageItem> messages) {
        // With a null callback the result is dropped.
        if (callback != null) {
            callback.onSearchResult(messages);
        }
    }
}
