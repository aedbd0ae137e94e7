package com.huawei.sns.ui.user;

import android.content.DialogInterface;

/**
 * The confirm button of "clear chat history": has the presenter clear it.
 */
final class ClearRecordListener implements DialogInterface.OnClickListener {
    private final ChatSettingActivity activity;

    ClearRecordListener(ChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.settingsPresenter.clearAllRecords();
    }
}
