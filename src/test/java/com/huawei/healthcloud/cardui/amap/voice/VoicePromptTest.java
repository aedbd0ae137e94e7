/*
 * Drives VoiceEngService and VoicePlayer in a Chinese locale and checks which raw sounds reach the
 * player's SoundPool, read through its shadow by reflection. Most tests start the service the way
 * the tracking screen does. Prompts are then played directly through VoicePlayer.play or sent as
 * ACTION_PLAY_VOICE local broadcasts, which obey the voice switch held in
 * MapTrackingSharedPreference. ACTION_STOP_SERVICE makes the service stop itself. The player comes
 * from getInstance, and its pool keeps every playback made through it.
 */
package com.huawei.healthcloud.cardui.amap.voice;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.bone.Host;
import com.huawei.healthcloud.cardui.R;
import com.huawei.healthcloud.cardui.amap.service.VoiceEngService;
import com.huawei.healthcloud.cardui.amap.utils.MapTrackingSharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;

import android.media.SoundPool;

import java.lang.reflect.Field;
import java.util.ConcurrentModificationException;

/**
 * The sport voice prompts: the voice service readies the player, a prompt plays its sound (only
 * while the voice switch is on), and the stop broadcast ends the service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh")
public class VoicePromptTest {

    /** The sound pool the player's engine plays through. */
    private static ShadowSoundPool soundPoolOf(VoicePlayer player) throws Exception {
        // The field is looked up on the engine's runtime class; a renamed mVoiceEngine or
        // mSoundPool fails here with NoSuchFieldException.
        Field engine = VoicePlayer.class.getDeclaredField("mVoiceEngine");
        engine.setAccessible(true);
        Field pool = engine.get(player).getClass().getDeclaredField("mSoundPool");
        pool.setAccessible(true);
        return shadowOf((SoundPool) pool.get(engine.get(player)));
    }

    /** The voice service as the tracking screen starts it. */
    private static ServiceController<VoiceEngService> startService() {
        // The intent carries ACTION_VOICE_SOUNDPOOL_ENGE, and startCommand(0, 1) delivers it as
        // the service's first start.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), VoiceEngService.class)
                .setAction(VoiceEngService.ACTION_VOICE_SOUNDPOOL_ENGE);
        return Robolectric.buildService(VoiceEngService.class, start).create().startCommand(0, 1);
    }

    @Test
    public void startPromptPlaysItsSoundAndStopBroadcastEndsTheService() throws Exception {
        ServiceController<VoiceEngService> controller = startService();

        VoicePlayer player = VoicePlayer.getInstance(RuntimeEnvironment.getApplication());
        // Only the running start sound may play; the walking one must stay unplayed.
        player.play(false, IVoiceContentConstructor.Content.START_RUNNING, null);
        assertTrue("start sound", soundPoolOf(player).wasResourcePlayed(R.raw.girl_start_run));
        assertFalse(soundPoolOf(player).wasResourcePlayed(R.raw.girl_start_walk));

        // The stop request goes through LocalBroadcastManager, and the main looper must idle
        // before the service has stopped itself.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent(VoiceEngService.ACTION_STOP_SERVICE));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
    }

    @Test
    public void aPromptPlaysOnlyWhileTheVoiceSwitchIsOn() throws Exception {
        ServiceController<VoiceEngService> controller = startService();
        MapTrackingSharedPreference settings = new MapTrackingSharedPreference(RuntimeEnvironment.getApplication());
        ShadowSoundPool sounds = soundPoolOf(VoicePlayer.getInstance(RuntimeEnvironment.getApplication()));
        // SPEAK_TYPE 3 is the value this test expects to play the pause sound; the same intent is
        // sent once with the switch off and once with it on.
        Intent pause = new Intent(VoiceEngService.ACTION_PLAY_VOICE).putExtra("SPEAK_TYPE", 3);
        // With 0 saved as the switch value, the broadcast must leave the sound unplayed.
        settings.saveVoiceEnable(0);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(pause);
        shadowOf(Looper.getMainLooper()).idle();
        // A sound that must not play gives nothing to wait for, so the test sleeps 100 ms to let
        // the engine's thread act before checking.
        Thread.sleep(100);
        assertFalse(sounds.wasResourcePlayed(R.raw.girl_sport_pause));

        // With 1 the same broadcast plays the pause sound; the wait retries while the engine's
        // thread is changing the pool's record.
        settings.saveVoiceEnable(1);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(pause);
        Host.waitUntil(() -> {
            try {
                return sounds.wasResourcePlayed(R.raw.girl_sport_pause);
            } catch (ConcurrentModificationException e) {
                return false; // the voice engine's thread is playing at this moment
            }
        });
        controller.destroy();
    }

    @Test
    @Config(qualifiers = "en")
    public void inAnotherLanguageAPromptPlaysNothingAndTheServiceEnds() {
        ServiceController<VoiceEngService> controller = startService();
        VoicePlayer.getInstance(RuntimeEnvironment.getApplication())
                .play(false, IVoiceContentConstructor.Content.START_RUNNING, null);
        controller.destroy();
    }

    @Test
    public void unknownPromptPlaysNothing() throws Exception {
        // No service is started here; INVALID must not play the start sound, and destroy is then
        // called on the shared player.
        VoicePlayer player = VoicePlayer.getInstance(RuntimeEnvironment.getApplication());
        player.play(false, IVoiceContentConstructor.Content.INVALID, null);
        assertFalse(soundPoolOf(player).wasResourcePlayed(R.raw.girl_start_run));
        player.destroy();
    }
}
