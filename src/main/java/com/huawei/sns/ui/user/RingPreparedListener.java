/*
 * Starts playback when the MediaPlayer has finished preparing; if the settings screen is finishing
 * by then, the prepared player is left unstarted.
 */
package com.huawei.sns.ui.user;

import android.media.MediaPlayer;

/**
 * Plays the picked sound once it is ready.
 */
final class RingPreparedListener implements MediaPlayer.OnPreparedListener {
    private final MessageSettingActivity activity;

    RingPreparedListener(MessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (!activity.isFinishing()) {
            mp.start();
        }
    }
}
