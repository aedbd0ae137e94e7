package com.huawei.bone.view.details;

/**
 * Told the date a {@link DatePickerView} was set to.
 */
public interface DateChangeListener {

    void onDateChanged(String date);
}
