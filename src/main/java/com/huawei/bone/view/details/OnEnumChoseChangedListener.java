package com.huawei.bone.view.details;

/**
 * Told which month an {@link EnumSwitcher} shows after the user moved it; monthIndex is 0-based.
 */
public interface OnEnumChoseChangedListener {

    void onEnumChoseChanged(int year, int monthIndex);
}
