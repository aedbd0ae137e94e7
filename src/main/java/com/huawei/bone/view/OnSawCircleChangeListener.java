package com.huawei.bone.view;

/**
 * Told when the progress of a {@link WorldClockSawCircle} changes; fromUser is true for a touch
 * and false for a change made by code.
 */
public interface OnSawCircleChangeListener {

    void onProgressChanged(WorldClockSawCircle circle, int progress, boolean fromUser);

    /** Told the dial's largest progress once it has its size. */
    void onProgressMax(int maxProgress);
}
