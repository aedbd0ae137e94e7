package com.huawei.af500.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.huawei.af500.service.BandStUpdateService;

/**
 * The confirm button of a band screen's dialog: on the about screen's update note it closes the
 * note and starts the download; on the incoming-call reminder's time picker it keeps the picked
 * times.
 */
class ConfirmClickListener implements View.OnClickListener, DialogInterface.OnClickListener {

    private final AboutActivity aboutActivity;

    private final Dialog dialog;

    private final IncomingRemindActivity remindActivity;

    ConfirmClickListener(AboutActivity activity, Dialog dialog) {
        this.aboutActivity = activity;
        this.dialog = dialog;
        this.remindActivity = null;
    }

    ConfirmClickListener(IncomingRemindActivity activity) {
        this.aboutActivity = null;
        this.dialog = null;
        this.remindActivity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(aboutActivity, BandStUpdateService.class);
        intent.setAction("action_software_download_file");
        aboutActivity.startService(intent);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        remindActivity.startTime = remindActivity.pendingStartTime;
        remindActivity.endTime = remindActivity.pendingEndTime;
        remindActivity.startTimeView.setText(remindActivity.startTime);
        remindActivity.endTimeView.setText(remindActivity.endTime);
        remindActivity.pickerTarget = 0;
        dialogInterface.dismiss();
    }
}
