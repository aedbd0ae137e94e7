package com.huawei.sns.ui.common;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The "service not available" dialog's button: closes the dialog and the screen under it.
 */
class CloseDialogClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    CloseDialogClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
