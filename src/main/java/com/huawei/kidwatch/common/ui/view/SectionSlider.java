/*
 * Takes the SeekBar's single change-listener slot for itself in the constructor and fans out each
 * callback. Progress changes go first to the section bar's ProgressListener and then to the app's
 * listener; touch start and stop go only to the app's listener.
 */
package com.huawei.kidwatch.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The slider of a SectionSeekBar: each move is shown by its progress listener and passed on to
 * the listener the app has set.
 */
class SectionSlider extends SeekBar {

    private final SectionSeekBar parent;

    private ProgressListener progressListener;

    private OnSeekBarChangeListener userListener;

    SectionSlider(SectionSeekBar parent, Context context, AttributeSet attrs) {
        super(context);
        this.parent = parent;
        // super is called here because the overridden setter below only stores the app's listener
        // and would never register this dispatcher.
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progressListener != null) {
                    progressListener.onProgress(progress);
                }
                if (userListener != null) {
                    userListener.onProgressChanged(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (userListener != null) {
                    userListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (userListener != null) {
                    userListener.onStopTrackingTouch(seekBar);
                }
            }
        });
    }

    void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.userListener = listener;
    }
}
