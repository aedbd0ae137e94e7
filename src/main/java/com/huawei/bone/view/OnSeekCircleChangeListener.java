package com.huawei.bone.view;

/**
 * Told when the progress of a {@link SeekCircle} changes; fromUser is true for a drag and false
 * for a change made by code.
 */
public interface OnSeekCircleChangeListener {

    void onProgressChanged(SeekCircle seekCircle, int progress, boolean fromUser);
}
