package com.huawei.bone.ui.setting;

import android.view.View;

/**
 * Leaves the notification time picker without changing the stored times.
 */
class NotificationTimeSetCancelListener implements View.OnClickListener {

    private final NotificationTimeSetActivity activity;

    NotificationTimeSetCancelListener(NotificationTimeSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
