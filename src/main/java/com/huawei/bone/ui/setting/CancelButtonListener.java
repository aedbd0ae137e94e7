package com.huawei.bone.ui.setting;

import android.view.View;

/**
 * Leaves the replace-device screen keeping the current device.
 */
class CancelButtonListener implements View.OnClickListener {

    private final ReplaceDeviceActivity activity;

    CancelButtonListener(ReplaceDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
