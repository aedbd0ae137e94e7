/*
 * Static helpers for a VideoView covering callback registration, video size queries and scaling,
 * each of which throws NoExtAPIException. The nested STCallbackEx interface lists the playback
 * controls a callback would implement, but since setSTCallback throws, the shown code never calls
 * them.
 */
package com.huawei.android.widget;

import android.media.MediaPlayer;
import android.widget.VideoView;

import com.huawei.android.util.NoExtAPIException;

public class VideoViewEx {
    public static void setSTCallback(VideoView videoView, STCallbackEx callback) {
        throw new NoExtAPIException("method not supported.");
    }

    public static int getVideoWidth(VideoView videoView) {
        throw new NoExtAPIException("method not supported.");
    }

    public static int getVideoHeight(VideoView videoView) {
        throw new NoExtAPIException("method not supported.");
    }

    public static void setVideoScale(VideoView videoView, int widthSpec, int heightSpec) {
        throw new NoExtAPIException("method not supported.");
    }

    public interface STCallbackEx {
        public void pause();

        public void seekTo(int i);

        public void setPlayer(MediaPlayer mediaPlayer);

        public void start();
    }
}
