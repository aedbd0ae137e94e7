/*
 * Dialog button listener that passes the shown profile's id to
 * SNS_PersonDetailActivity.cancelFollow.
 */
package com.huawei.bone.sns.ui;

import android.content.DialogInterface;

/**
 * The user confirmed to stop following the person shown.
 */
class CancelFollowListener implements DialogInterface.OnClickListener {

    private final SNS_PersonDetailActivity activity;

    CancelFollowListener(SNS_PersonDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Without loaded person data or a profile, the tap does nothing.
        if (activity.personData != null && activity.personData.mProfile != null) {
            SNS_PersonDetailActivity.cancelFollow(activity, activity.personData.mProfile.id);
        }
    }
}
