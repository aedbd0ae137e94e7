package com.huawei.bone.ui.setting;

import android.content.Context;
import android.widget.CompoundButton;

/**
 * Turns counting steps with the phone on or off from its row on the settings home or menu.
 */
public class PhoneStepListener implements CompoundButton.OnCheckedChangeListener {

    private final Context context;

    public PhoneStepListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SelectDeviceActivity.setPhoneStepCounterState(context, isChecked);
    }
}
