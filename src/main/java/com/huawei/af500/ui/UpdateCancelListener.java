/*
 * Dismisses the about screen's update dialog and drops the version found.
 */
package com.huawei.af500.ui;

import android.content.DialogInterface;

/**
 * Closes the update dialog without updating.
 */
class UpdateCancelListener implements DialogInterface.OnClickListener {

    private final AboutActivity activity;

    UpdateCancelListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // UpdateReceiver sets this again when a check returns result 0.
        activity.updateAvailable = false;
        dialog.dismiss();
    }
}
