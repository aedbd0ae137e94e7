package com.huawei.bone.ui.details;

/**
 * Told when the device switcher switches to the watch or to step counting by the phone.
 */
public interface SwitcherClickListener
{
    void onSwitchToWatch();

    void onSwitchToPhone();
}
