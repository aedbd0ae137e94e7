package com.huawei.sns.ui.conversation;

import android.content.Context;
import android.database.Cursor;

import com.huawei.sns.storage.db.ThreadContract;
import com.huawei.sns.system.context.AppContext;

/**
 * After the list was loaded: adds up the unread counts of all conversations and tells the home
 * screen, whose badge shows it.
 */
class NotifyDataTask implements Runnable {
    private final ConversationFragment fragment;

    NotifyDataTask(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.hostActivity == null) {
            return;
        }
        Context context = AppContext.getInstance().getContext();
        int count = 0;
        Cursor cursor = context.getContentResolver().query(ThreadContract.CONTENT_URI,
                new String[] {"unread_count"}, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    count += cursor.getInt(0);
                }
            } finally {
                cursor.close();
            }
        }
        fragment.hostActivity.onUnreadCountChanged(count);
    }
}
