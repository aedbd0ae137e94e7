/*
 * The constructor ignores the activity it is given, so a click does nothing beyond dismissing the
 * dialog.
 */
package com.huawei.bone.ui.setting;

import android.content.DialogInterface;

/**
 * Closes the feedback-log dialog without sending anything.
 */
class FeedbackCancelListener implements DialogInterface.OnClickListener {

    FeedbackCancelListener(AboutActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
