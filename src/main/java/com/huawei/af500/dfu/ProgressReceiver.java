/*
 * Turns the DFU service's broadcasts into calls to DfuActivity.handleProgress, with a flag that
 * tells an error apart from progress.
 */
package com.huawei.af500.dfu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the DFU service's progress and error broadcasts on the upload screen.
 */
class ProgressReceiver extends BroadcastReceiver {

    static final String EXTRA_DATA = "no.nordicsemi.android.dfu.extra.EXTRA_DATA";

    private final DfuActivity activity;

    ProgressReceiver(DfuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The literal is compared first, so a null action matches neither branch and is ignored.
        if ("no.nordicsemi.android.dfu.broadcast.BROADCAST_PROGRESS".equals(action)) {
            // A broadcast without the extra gives 0. The activity is passed in because
            // handleProgress is static.
            DfuActivity.handleProgress(activity, intent.getIntExtra(EXTRA_DATA, 0), false);
        } else if ("no.nordicsemi.android.dfu.broadcast.BROADCAST_ERROR".equals(action)) {
            DfuActivity.handleProgress(activity, intent.getIntExtra(EXTRA_DATA, 0), true);
        }
    }
}
