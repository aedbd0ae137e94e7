package com.huawei.sns.ui.group;

import android.content.DialogInterface;

/**
 * The group could not be shown: closing the notice closes the screen.
 */
final class ApplyDialogListener implements DialogInterface.OnClickListener {
    private final ApplyJoinGroupActivity activity;

    ApplyDialogListener(ApplyJoinGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
