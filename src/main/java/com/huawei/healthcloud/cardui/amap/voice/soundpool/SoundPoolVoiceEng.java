package com.huawei.healthcloud.cardui.amap.voice.soundpool;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.SystemClock;

import com.huawei.healthcloud.cardui.amap.voice.IVoiceEngine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Speaks a content, a list of sound indexes, by playing each index's raw sound through a
 * SoundPool, one after another with CLIP_MILLIS each. Async plays run on a thread of their own,
 * and a new play or stopVoice ends the one before.
 */
public class SoundPoolVoiceEng implements IVoiceEngine {
    private static final long CLIP_MILLIS = 600;

    private final SoundPool mSoundPool;
    /** sound index -> SoundPool sound id */
    private final Map<Integer, Integer> mSoundIds = new HashMap<Integer, Integer>();
    private Thread mPlayThread;
    private volatile int mGeneration;

    public SoundPoolVoiceEng(Context context, Map<Integer, Integer> soundResources) {
        mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        if (soundResources != null) {
            for (Map.Entry<Integer, Integer> entry : soundResources.entrySet()) {
                mSoundIds.put(entry.getKey(), mSoundPool.load(context, entry.getValue(), 1));
            }
        }
    }

    @Override
    public void playVoice(Object content, boolean async) {
        if (!(content instanceof List)) {
            return;
        }
        final List<?> indexes = (List<?>) content;
        final int generation = ++mGeneration;
        if (!async) {
            playAll(indexes, generation);
            return;
        }
        mPlayThread = new Thread(new Runnable() {
            @Override
            public void run() {
                playAll(indexes, generation);
            }
        }, "SoundPoolVoiceEng");
        mPlayThread.start();
    }

    private void playAll(List<?> indexes, int generation) {
        for (Object index : indexes) {
            if (generation != mGeneration) {
                return;
            }
            Integer soundId = mSoundIds.get(index);
            if (soundId != null) {
                mSoundPool.play(soundId, 1f, 1f, 1, 0, 1f);
                SystemClock.sleep(CLIP_MILLIS);
            }
        }
    }

    @Override
    public void stopVoice() {
        mGeneration++;
        mSoundPool.autoPause();
    }

    @Override
    public void destroy() {
        stopVoice();
        mSoundPool.release();
    }
}
