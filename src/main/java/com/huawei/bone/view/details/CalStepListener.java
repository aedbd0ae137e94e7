package com.huawei.bone.view.details;

/**
 * Told which figure a {@link DetailSportCalStepView} now shows: mode 1 for calories, 2 for steps.
 */
public interface CalStepListener {

    void onCalStepChanged(int mode);
}
