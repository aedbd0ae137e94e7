package com.huawei.sns.ui.chat;

import android.database.Cursor;

import com.huawei.sns.storage.db.DBConstants;
import com.huawei.sns.util.StringUtil;

/**
 * Finds the name of the record screen's chat: the group's name for a group chat (chat type 2),
 * else the friend's remark or nickname, and hands it to the screen's handler.
 */
class SessionDataTask implements Runnable {
    private final ChatRecordActivity activity;

    SessionDataTask(ChatRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String[] args = new String[] {String.valueOf(activity.userId)};
        Cursor cursor = activity.chatType2 == 2
                ? activity.getContentResolver().query(DBConstants.GROUP_URI, new String[] {"group_name", "group_name"},
                        "group_id = ?", args, null)
                : activity.getContentResolver().query(DBConstants.USER_URI, new String[] {"remark", "nickname"},
                        "user_id = ?", args, null);
        if (cursor == null) {
            return;
        }
        String name = null;
        try {
            if (cursor.moveToFirst()) {
                name = StringUtil.isEmpty(cursor.getString(0)) ? cursor.getString(1) : cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        if (!StringUtil.isEmpty(name)) {
            activity.handler.sendMessage(activity.handler.obtainMessage(ChatRecordHandler.MSG_TITLE, name));
        }
    }
}
