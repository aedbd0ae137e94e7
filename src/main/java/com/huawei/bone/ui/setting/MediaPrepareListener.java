package com.huawei.bone.ui.setting;

import android.media.MediaPlayer;

/**
 * Starts the alert's ring as soon as the player is ready.
 */
class MediaPrepareListener implements MediaPlayer.OnPreparedListener {

    MediaPrepareListener(AntiLostRemindDialog activity) {
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        player.start();
    }
}
