package com.huawei.sns.ui.group;

import android.content.DialogInterface;

/** The confirm button of the quit or dismiss dialog leaves the group. */
class QuitDialogListener implements DialogInterface.OnClickListener {
    private final GroupActivity activity;

    QuitDialogListener(GroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.quitGroup();
        }
    }
}
