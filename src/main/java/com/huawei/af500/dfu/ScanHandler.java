package com.huawei.af500.dfu;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.huawei.af500.StringIds;

/**
 * Goes on from the scan: once the band is found in upgrade mode the upload screen opens (request
 * code 1); when it cannot be found the wait dialog closes and the user is told.
 */
class ScanHandler extends Handler {

    private final DfuPrepositionActivity activity;

    ScanHandler(DfuPrepositionActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.cancelled) {
            return;
        }
        if (msg.what == DefaultConfig.MSG_FOUND) {
            removeCallbacksAndMessages(null);
            activity.dismissLoadingDialog();
            activity.startActivityForResult(new Intent(activity, DfuActivity.class), 1);
        } else if (msg.what == DefaultConfig.MSG_NOT_FOUND) {
            removeCallbacksAndMessages(null);
            activity.stopScan();
            activity.dismissLoadingDialog();
            Toast.makeText(activity, activity.getString(StringIds.update_fail_note), Toast.LENGTH_SHORT).show();
        }
    }
}
