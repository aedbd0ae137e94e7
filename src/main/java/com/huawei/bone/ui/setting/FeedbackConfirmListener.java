package com.huawei.bone.ui.setting;

import android.content.DialogInterface;

import com.huawei.bone.feedback.FeedbackLauncher;

/**
 * Agrees to send feedback with the log: closes the dialog and opens the feedback form.
 */
class FeedbackConfirmListener implements DialogInterface.OnClickListener {

    private final AboutActivity activity;

    FeedbackConfirmListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        FeedbackLauncher.launch(activity);
    }
}
