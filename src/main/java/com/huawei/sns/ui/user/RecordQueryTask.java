/*
 * Counts the rows of the message table, querying only _id, and stores the count in the presenter's
 * recordCount, where RecordQueryCallback reads it.
 */
package com.huawei.sns.ui.user;

import android.database.Cursor;

import com.huawei.sns.storage.db.DBConstants;

/**
 * Counts the messages kept (off the main thread) for RecordQueryCallback.
 */
final class RecordQueryTask implements Runnable {
    private final ChatSettingActivity activity;

    RecordQueryTask(ChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Cursor cursor = activity.getContentResolver().query(DBConstants.MESSAGE_URI, new String[] {"_id"}, null, null, null);
        int count = 0;
        // A null cursor counts as zero, so the callback then reports the history as gone.
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        activity.settingsPresenter.recordCount = count;
    }
}
