/*
 * Plays a looping alarm sound with repeating vibration when the service starts, and stops both
 * when the service is destroyed. startAlarm picks a quiet in-call sound during a call and another
 * sound otherwise, falls back to a third sound on IOException, and then schedules a timeout
 * message on handler. stopAlarm releases the player, cancels vibration and removes that message. A
 * call-state listener is registered with TelephonyManager in onCreate and removed in onDestroy.
 */
package com.huawei.af500.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.huawei.af500.AlarmSounds;
import com.huawei.common.util.LogUtil;

import java.io.IOException;

public class PhoneAlarm extends Service {
	MediaPlayer mediaPlayer;

	/**
	 * Blocks a second alarm and a second stop; it is set only after playback setup and vibration
	 * have begun.
	 */
	private boolean alarmRunning = false;
	private Vibrator vibrator;
	private TelephonyManager telephonyManager;

	/**
	 * Vibration repeats from index 0: 1000 ms off, then 500 ms on.
	 */
	private static final long vibratePattern[] = { 1000, 500 };
	private long alarmStartTime;

	/**
	 * Receives the timeout message with what 1000, delivered 3000 ms after the alarm starts.
	 */
	private Handler handler = new AlarmTimeoutHandler(this);

	@Override
	public IBinder onBind(final Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		LogUtil.info("PhoneAlarm", "onCreate");
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopAlarm();
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
	}

	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId) {
		LogUtil.info("PhoneAlarm", "onStartCommand");
		// A start request while the alarm is ringing stops the service, and onDestroy then
		// silences the alarm.
		if (alarmRunning) {
			// Already an alarm running.
			stopSelf();
			return START_NOT_STICKY;
		}
		startAlarm();
		// Records the call state seen when the alarm started.
		callState = telephonyManager.getCallState();
		return START_STICKY;
	}

	private void startAlarm() {
		Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);

		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnErrorListener(new AlarmErrorListener(this));

		try {
			// 0 is TelephonyManager.CALL_STATE_IDLE; any other state uses the in-call sound at one
			// eighth volume.
			if (telephonyManager.getCallState() != 0) {
				LogUtil.info("PhoneAlarm", "Using the in-call alarm");
				mediaPlayer.setVolume(0.125f, 0.125f);
				playRawResource(getResources(), mediaPlayer, AlarmSounds.in_call_alarm);
			} else {
				playRawResource(getResources(), mediaPlayer, AlarmSounds.beep_lost);
			}
			startPlayback(mediaPlayer);
		} catch (final IOException e) {
			LogUtil.infoWithFlag(true, "PhoneAlarm", "Using the fallback ringtone ex = " + e.getMessage());
			try {
				mediaPlayer.reset();
				playRawResource(getResources(), mediaPlayer, AlarmSounds.fallbackring);
				startPlayback(mediaPlayer);
			} catch (final IOException ex) {
				LogUtil.errorWithFlag(true, "PhoneAlarm", "Failed to play fallback ringtone", ex.getMessage());
			}
		}

		// Start the vibrator after everything is together.
		vibrator.vibrate(vibratePattern, 0);

		alarmRunning = true;
		alarmStartTime = System.currentTimeMillis();

		scheduleTimeout();

	}

	/**
	 * When the alarm stream is muted, nothing is prepared or started, though vibration still runs.
	 */
	private void startPlayback(final MediaPlayer mp) throws IOException, IllegalArgumentException, IllegalStateException {
		final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != 0) {
			mp.setAudioStreamType(AudioManager.STREAM_ALARM);
			mp.setLooping(true);
			mp.prepare();
			mp.start();
		}
	}

	/**
	 * Errors from setDataSource are logged and swallowed; only close can throw an IOException to
	 * the caller.
	 */
	private void playRawResource(final Resources res, final MediaPlayer mp, final int resid) throws IOException {
		final AssetFileDescriptor descriptor = res.openRawResourceFd(resid);
		if (descriptor != null) {

			try {
				mp.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
			} catch (final IOException e) {
				LogUtil.errorWithFlag(true, "PhoneAlarm", "IOException e = " + e.getMessage());
			} catch (final IllegalArgumentException e) {
				LogUtil.errorWithFlag(true, "PhoneAlarm", "IllegalArgumentException e = " + e.getMessage());
			} catch (final IllegalStateException e) {
				LogUtil.errorWithFlag(true, "PhoneAlarm", "IllegalStateException e = " + e.getMessage());
			} finally {
				descriptor.close();
			}
		}
	}

	public void stopAlarm() {
		LogUtil.info("PhoneAlarm", "stop play alarm");
		if (alarmRunning) {
			alarmRunning = false;
			if (mediaPlayer != null) {
				try {
					// stop is guarded because a player that was never prepared, as when the alarm
					// stream is muted, throws IllegalStateException.
					mediaPlayer.stop();
				} catch (final IllegalStateException e) {
					LogUtil.errorWithFlag(true, "PhoneAlarm", "IllegalStateException e = " + e.getMessage());
				}
				mediaPlayer.release();
				mediaPlayer = null;
			}

			vibrator.cancel();
		}
		// The timeout is removed even when no alarm was running.
		cancelTimeout();
	}

	private void scheduleTimeout() {
		handler.sendMessageDelayed(handler.obtainMessage(1000), 3000);
	}

	private void cancelTimeout() {
		handler.removeMessages(1000);
	}

	int callState;
	private PhoneStateListener phoneStateListener = new CallStateListener(this);

}
