package com.huawei.bone.ui.setting;

import android.view.View;

/**
 * Leaves the no-disturb time picker without changing the times.
 */
class NoDisturbTimeSetCancelListener implements View.OnClickListener {

    private final NoDisturbTimeSetActivity activity;

    NoDisturbTimeSetCancelListener(NoDisturbTimeSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
