/*
 * Checks that the alarm service, once created and started, plays a looping sound and vibrates with
 * a 1000/500 ms pattern, and that after three seconds of main-looper time it releases its player,
 * stops vibrating and stops itself. The alarm stream volume is set first, and the player is read
 * straight from the service's mediaPlayer field.
 */
package com.huawei.af500.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PhoneAlarmTest {

    @Test
    public void alarmRingsAndVibratesThenStopsAfterThreeSeconds() {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Set before the service is created, so the alarm stream already has a nonzero volume when
        // the service starts.
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
        // Same order as Android: create, then a start command with flags 0 and start id 1.
        PhoneAlarm alarm = Robolectric.buildService(PhoneAlarm.class).create().startCommand(0, 1).get();
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);

        assertTrue(alarm.mediaPlayer.isPlaying());
        assertTrue(alarm.mediaPlayer.isLooping());
        assertTrue(shadowOf(vibrator).isVibrating());
        assertArrayEquals(new long[] {1000, 500}, shadowOf(vibrator).getPattern());

        // Moves the main looper's clock on three seconds and runs whatever the service scheduled
        // within that time.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // After the stop the service drops its player, so the field is null rather than a stopped
        // player.
        assertNull(alarm.mediaPlayer);
        assertFalse(shadowOf(vibrator).isVibrating());
        assertTrue(shadowOf(alarm).isStoppedBySelf());
    }
}
