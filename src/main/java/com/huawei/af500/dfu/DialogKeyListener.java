/*
 * Lets the back key abort the search for the band in upgrade mode and close the wait dialog.
 */
package com.huawei.af500.dfu;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The back key on the wait dialog cancels the scan and closes the dialog.
 */
class DialogKeyListener implements DialogInterface.OnKeyListener {

    private final DfuPrepositionActivity activity;

    DialogKeyListener(DfuPrepositionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only ACTION_UP is acted on, so one press cancels once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // The flag is set before anything else so that ScanHandler ignores any message it has
            // already started to dispatch.
            activity.cancelled = true;
            // Passing null drops every queued message and posted runnable on the handler,
            // including a pending MSG_FOUND.
            activity.handler.removeCallbacksAndMessages(null);
            activity.stopScan();
            activity.dismissLoadingDialog();
            return true;
        }
        return false;
    }
}
