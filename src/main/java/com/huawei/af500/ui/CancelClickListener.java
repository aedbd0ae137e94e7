package com.huawei.af500.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * The cancel button of a band screen's dialog: it closes the dialog and keeps what was there
 * before (on the time picker, the picked times are dropped).
 */
class CancelClickListener implements View.OnClickListener, DialogInterface.OnClickListener {

    private final Dialog dialog;

    private final IncomingRemindActivity remindActivity;

    CancelClickListener(AboutActivity activity, Dialog dialog) {
        this.dialog = dialog;
        this.remindActivity = null;
    }

    CancelClickListener(IncomingRemindActivity activity) {
        this.dialog = null;
        this.remindActivity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        remindActivity.pendingStartTime = remindActivity.startTime;
        remindActivity.pendingEndTime = remindActivity.endTime;
        remindActivity.pickerTarget = 0;
        dialogInterface.dismiss();
    }
}
