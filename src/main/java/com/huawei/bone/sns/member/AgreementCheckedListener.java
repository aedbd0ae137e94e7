package com.huawei.bone.sns.member;

import android.widget.CompoundButton;

/**
 * The activation button can be pressed only while the member agreement is ticked.
 */
class AgreementCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final MemberActivity activity;

    AgreementCheckedListener(MemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.immediateActivationButton.setEnabled(isChecked);
    }
}
