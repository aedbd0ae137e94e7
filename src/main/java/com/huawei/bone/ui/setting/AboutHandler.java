package com.huawei.bone.ui.setting;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.huawei.bone.R;

/**
 * The About screen's messages: 101 (FLOW_CHECK_TIMEOUT) closes the waiting dialog when the cloud
 * did not answer in time; 1 and 2 are a cloud erase that succeeded or failed.
 */
class AboutHandler extends Handler {

    static final int MSG_ERASE_SUCCESS = 1;

    static final int MSG_ERASE_FAILED = 2;

    private final AboutActivity activity;

    AboutHandler(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_ERASE_SUCCESS:
                activity.clearUserData();
                activity.dismissProgressDialog();
                break;
            case MSG_ERASE_FAILED:
            case 101:
                activity.dismissProgressDialog();
                Toast.makeText(activity, R.string.settings_userinfo_save_failed, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
