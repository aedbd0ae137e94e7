package com.huawei.bone.ui.setting;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.huawei.bone.R;

/**
 * The no-disturb screen's steps: 2 sends the settings to the band; 3 and 4 are the band's answer,
 * which closes the waiting dialog and either leaves the screen or reports the failure.
 */
class NoDisturbHandler extends Handler {

    static final int MSG_SEND = 2;

    static final int MSG_SAVED = 3;

    static final int MSG_FAILED = 4;

    private final NoDisturbSettingActivity activity;

    NoDisturbHandler(NoDisturbSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SEND:
                if (activity.deviceServiceManager != null) {
                    activity.deviceServiceManager.setNoDisturbSettings(activity.settings, activity.dataListener);
                } else {
                    sendEmptyMessage(MSG_FAILED);
                }
                break;
            case MSG_SAVED:
                activity.dismissWaitingDialog();
                Toast.makeText(activity, R.string.settings_userinfo_save_success, Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            case MSG_FAILED:
                activity.dismissWaitingDialog();
                activity.showSaveFailedToast(activity);
                break;
            default:
                break;
        }
    }
}
