package com.huawei.bone.sns.view;

/**
 * Told which interest of an interest RadioGroup was chosen.
 */
public interface InterestCheckedListener {
    void onInterestChecked(RadioGroup group, int checkedId);
}
