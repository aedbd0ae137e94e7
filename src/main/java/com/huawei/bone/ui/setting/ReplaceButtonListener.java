/*
 * On a tap, lets ReplaceDeviceActivity act on its device type and then finishes that screen,
 * taking it off the back stack.
 */
package com.huawei.bone.ui.setting;

import android.view.View;

/**
 * Goes on to choosing the new device.
 */
class ReplaceButtonListener implements View.OnClickListener {

    private final ReplaceDeviceActivity activity;

    ReplaceButtonListener(ReplaceDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleDeviceType();
        activity.finish();
    }
}
