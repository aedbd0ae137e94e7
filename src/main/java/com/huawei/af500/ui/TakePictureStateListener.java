package com.huawei.af500.ui;

import android.media.MediaPlayer;

/**
 * Marks the screen's sound as no longer playing once it has played to its end.
 */
class TakePictureStateListener implements MediaPlayer.OnCompletionListener {

    private final RemoteTakePictureActivity activity;

    TakePictureStateListener(RemoteTakePictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.mediaPlaying = false;
    }
}
