/*
 * Forwards each tap on the join button to the activity's sendJoinRequest.
 */
package com.huawei.sns.ui.group;

import android.view.View;

/**
 * The join button of ApplyJoinGroupActivity.
 */
final class ApplyClickListener implements View.OnClickListener {
    private final ApplyJoinGroupActivity activity;

    ApplyClickListener(ApplyJoinGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each tap calls sendJoinRequest; the clicked view is ignored.
        activity.sendJoinRequest();
    }
}
