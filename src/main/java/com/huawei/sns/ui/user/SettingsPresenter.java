package com.huawei.sns.ui.user;

import com.huawei.sns.storage.db.DBConstants;
import com.huawei.sns.util.task.TaskExecutor;

/**
 * The work behind ChatSettingActivity: clearing the chat history (every message and
 * conversation) off the main thread, then refreshing the screen.
 */
final class SettingsPresenter {
    private final ChatSettingActivity activity;

    /** Messages kept, as RecordQueryTask last counted them; -1 before the first count. */
    volatile int recordCount = -1;

    SettingsPresenter(ChatSettingActivity activity) {
        this.activity = activity;
    }

    void clearAllRecords() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                activity.getContentResolver().delete(DBConstants.MESSAGE_URI, null, null);
                activity.getContentResolver().delete(DBConstants.CONVERSATION_URI, null, null);
            }
        }, new Runnable() {
            @Override
            public void run() {
                activity.refreshRecordData();
            }
        });
    }
}
