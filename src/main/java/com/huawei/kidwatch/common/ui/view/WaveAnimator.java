package com.huawei.kidwatch.common.ui.view;

/**
 * Moves the waves of a WaveView on, about 60 times a second, while the view is attached.
 */
class WaveAnimator implements Runnable {

    static final long FRAME_MS = 16;

    private final WaveView view;

    WaveAnimator(WaveView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.updateWavePaths();
        view.invalidate();
        view.postDelayed(this, FRAME_MS);
    }
}
