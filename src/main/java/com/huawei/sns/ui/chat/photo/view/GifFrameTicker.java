package com.huawei.sns.ui.chat.photo.view;

import android.view.View;

/**
 * Posted after each drawn frame of a playing gif: asks for the next frame.
 */
final class GifFrameTicker implements Runnable {
    private final View view;

    GifFrameTicker(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.invalidate();
    }
}
