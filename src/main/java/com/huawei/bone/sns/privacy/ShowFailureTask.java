package com.huawei.bone.sns.privacy;

import android.widget.Toast;

import com.huawei.bone.R;

/**
 * A cloud setting could not be changed: the wait ends, the user is told, and the rows show the
 * settings as they are.
 */
class ShowFailureTask implements Runnable {

    private final PrivacySettingActivity activity;

    ShowFailureTask(PrivacySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.removeCallbacks(activity.syncTimeoutTask);
        activity.dismissWaitingDialog();
        if (!activity.isFinishing()) {
            Toast.makeText(activity, R.string.sns_lose_weight_try_again, Toast.LENGTH_SHORT).show();
            activity.initListData();
        }
    }
}
