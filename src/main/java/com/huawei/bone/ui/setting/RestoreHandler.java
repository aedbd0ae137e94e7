/*
 * Turns the restore screen's outcome messages into a toast and the closing of the screen.
 * RestoreDeviceListener posts MSG_FAILED here when the band's connection state changes to anything
 * but 2.
 */
package com.huawei.bone.ui.setting;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.huawei.bone.R;
import com.huawei.bone.util.BOneUtil;

/**
 * Ends the restore screen: on success with the success toast, on failure with the failure one.
 */
class RestoreHandler extends Handler {

    static final int MSG_SUCCESS = 1;

    static final int MSG_FAILED = 2;

    private final RestoreFactorySettingsActivity activity;

    RestoreHandler(RestoreFactorySettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A message that arrives after the screen has begun closing is dropped, so a late failure
        // after a success shows no second toast and finish is not called twice.
        if (activity.isFinishing()) {
            return;
        }
        if (msg.what == MSG_SUCCESS) {
            activity.showRestoreSuccessToast();
        } else if (msg.what == MSG_FAILED) {
            BOneUtil.showToast(activity, R.string.settings_restore_factory_settings_failed, Toast.LENGTH_SHORT);
        } else {
            // Unknown message codes leave the screen open with no toast.
            return;
        }
        activity.finish();
    }
}
