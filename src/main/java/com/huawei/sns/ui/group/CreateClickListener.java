/*
 * Forwards each tap on the create button to the activity's createGroup.
 */
package com.huawei.sns.ui.group;

import android.view.View;

/**
 * The create button of CreateGroupActivity.
 */
final class CreateClickListener implements View.OnClickListener {
    private final CreateGroupActivity activity;

    CreateClickListener(CreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each tap calls createGroup; the clicked view is ignored.
        activity.createGroup();
    }
}
