package com.huawei.kidwatch.common.ui.view;

/**
 * Shows the section seek bar's value (its radius plus the progress) in its header as the slider
 * moves.
 */
class ProgressListener {

    private final SectionSeekBar seekBar;

    ProgressListener(SectionSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    void onProgress(int progress) {
        if (seekBar.headerText != null) {
            seekBar.headerText.setText(String.valueOf(seekBar.radius + progress));
        }
    }
}
