package com.huawei.bone.ui;

import android.widget.CompoundButton;

/**
 * The consent box of the agreement screen: whether the user agrees to the collection of usage
 * data.
 */
class RemindCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    private final AgreementActivity activity;

    RemindCheckedListener(AgreementActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        activity.agreed = isChecked;
    }
}
