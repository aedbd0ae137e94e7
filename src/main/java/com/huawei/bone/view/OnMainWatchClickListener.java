package com.huawei.bone.view;

/**
 * Told when the button of a {@link MainWatchView} is tapped.
 */
public interface OnMainWatchClickListener {

    void onMainWatchClick();
}
