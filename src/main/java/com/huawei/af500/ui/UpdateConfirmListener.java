/*
 * Asks the band's software update service to start downloading once the user confirms, the same
 * request that ConfirmClickListener sends from the update note.
 */
package com.huawei.af500.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.huawei.af500.service.BandStUpdateService;

/**
 * Starts downloading the new firmware when the user confirms the update dialog.
 */
class UpdateConfirmListener implements DialogInterface.OnClickListener {

    private final AboutActivity activity;

    UpdateConfirmListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(activity, BandStUpdateService.class);
        // The action tells the service which request this is.
        intent.setAction("action_software_download_file");
        activity.startService(intent);
    }
}
