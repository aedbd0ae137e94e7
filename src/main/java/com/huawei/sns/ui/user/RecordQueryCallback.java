package com.huawei.sns.ui.user;

import com.huawei.android.sns.R;
import com.huawei.sns.util.ToastUtil;

/**
 * After the history count: tells the user the history is gone when no message is left.
 */
final class RecordQueryCallback implements Runnable {
    private final ChatSettingActivity activity;

    RecordQueryCallback(ChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.settingsPresenter.recordCount == 0 && !activity.isFinishing()) {
            ToastUtil.show(activity, R.string.sns_have_deleted);
        }
    }
}
