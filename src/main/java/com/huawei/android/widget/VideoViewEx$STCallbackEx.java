package com.huawei.android.widget;

import android.media.MediaPlayer;

public interface VideoViewEx$STCallbackEx {
    public void pause();

    public void seekTo(int i);

    public void setPlayer(MediaPlayer mediaPlayer);

    public void start();
}
