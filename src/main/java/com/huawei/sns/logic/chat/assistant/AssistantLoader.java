package com.huawei.sns.logic.chat.assistant;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.huawei.sns.model.chat.Assistant;
import com.huawei.sns.storage.db.DBConstants;
import com.huawei.sns.system.context.AppContext;
import com.huawei.sns.util.task.TaskExecutor;

/**
 * Reads an assistant's details from the provider off the main thread and hands them to the
 * screen's handler as message MSG_LOADED (obj: the Assistant, or null when none is stored).
 */
public class AssistantLoader {
    public static final int MSG_LOADED = 4001;

    private static final android.net.Uri ASSISTANT_DETAIL_URI =
            android.net.Uri.withAppendedPath(DBConstants.BASE_URI, "assistant_detail");

    private final Handler handler;

    public AssistantLoader(Handler handler) {
        this.handler = handler;
    }

    public void load(final long userId) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Assistant assistant = query(userId);
                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(MSG_LOADED, assistant));
                }
            }
        });
    }

    /** The stored assistant with this user id, or null. */
    public static Assistant query(long userId) {
        Context context = AppContext.getInstance().getContext();
        if (context == null) {
            return null;
        }
        Cursor cursor = context.getContentResolver().query(ASSISTANT_DETAIL_URI, Assistant.PROJECTION,
                "t_assistant.user_id = ?", new String[] {String.valueOf(userId)}, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? Assistant.fromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }
}
