package com.huawei.af500.baseband;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.huawei.af500.StringIds;
import com.huawei.af500.dfu.DefaultConfig;

/**
 * Goes on from the scan for the band in upgrade mode: once found, the wait dialog closes and the
 * upgrade dialog opens (request code 1); when it cannot be found the user is told.
 */
class BaseBandHandler extends Handler {

    private final BaseBandUpgradeActivity activity;

    BaseBandHandler(BaseBandUpgradeActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == DefaultConfig.MSG_FOUND) {
            activity.dismissLoadingDialog();
            activity.startActivityForResult(new Intent(activity, ST_DfuDialogActivity.class), 1);
        } else if (msg.what == DefaultConfig.MSG_NOT_FOUND) {
            activity.dismissLoadingDialog();
            Toast.makeText(activity, activity.getString(StringIds.update_fail_note), Toast.LENGTH_SHORT).show();
        }
    }
}
