package com.huawei.sns.ui.user;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.sns.logic.privacy.PrivacySettingRequest;

/**
 * PrivacySettingActivity's answers to its saves: saved flags become the new baseline; a failed
 * save puts the switches back and says so.
 */
final class SettingsHandler extends Handler {
    private final PrivacySettingActivity activity;

    SettingsHandler(PrivacySettingActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        activity.dismissLoading();
        if (msg.what == PrivacySettingRequest.MSG_SAVED) {
            activity.saveServerData((String) msg.obj);
        } else if (msg.what == PrivacySettingRequest.MSG_FAILED) {
            if (msg.arg1 == 86004) {
                activity.showNoNetworkToast();
            } else {
                activity.showOperateFailedToast();
            }
            activity.restoreFlags();
        }
    }
}
