/*
 * Full-screen alert that helps the user find the phone: it wakes the screen and keeps it on,
 * vibrates once and plays a looping tone whose volume climbs step by step, then tears all of it
 * down when the activity is destroyed. onCreate starts the alert, listens for call-state changes,
 * binds the health phone service and registers for a close broadcast, and onDestroy undoes each of
 * these. increaseRingVolume, volumeHandler and stopPlayRing share the volume ramp state: each step
 * posts MSG_SHOW_VOLUMN, and stopping removes pending messages before restoring the music-stream
 * volume saved at start.
 */
package com.huawei.bone.ui.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;

import com.huawei.bone.R;
import com.huawei.bone.helper.DeviceBindHelper;
import com.huawei.bone.service.utils.DeviceManager;
import com.huawei.bone.util.ActivityCleaner;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.common.ui.BaseActivity;
import com.huawei.datadevicedata.datatypes.DeviceConnection;

import java.util.Locale;

/**
 * 设备丢失弹框
 */
public class PhoneLostAlertDialog extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "PhoneLostAlertDialog";

    /**
     * 逐步增加音量的消息
     */
    private static final int MSG_SHOW_VOLUMN = 0;

    private MediaPlayer ringPlayer = null;

    private AudioManager audioManager = null;

    private Vibrator vibrator = null;

    private PowerManager.WakeLock wakeLock = null;

    /**
     * Current level of the volume ramp; it starts at 0, only increases, and increaseRingVolume
     * caps it at maxRingVolume.
     */
    private int volumeStep = 0;

    /**
     * Maximum of the music stream, read once in initWakeLockAndAudio; it stays 0 when no
     * AudioManager is available, which makes increaseRingVolume do nothing.
     */
    private int maxRingVolume = 0;

    /**
     * Music-stream volume before the alert changed it; stopPlayRing writes it back so the user's
     * setting outlasts the alert.
     */
    private int originalRingVolume = 0;

    DeviceManager healthService = null;

    DeviceConnection deviceInfo = null;

    Context context = null;

    /**
     * 接收关闭此页面的广播
     */
    private final BroadcastReceiver closeReceiver = new CloseReceiver(this);

    /**
     * 绑定Health Service框架服务的连接类
     */
    private final ServiceConnection serviceConnection = new LostServiceConnection(this);

    private Handler volumeHandler = new RingHandler(this);

    private PhoneStateListener callStateListener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        LogUtil.debug(context, TAG, new String[]{"onCreate()"});

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            boolean status = bundle.getBoolean("status");
            LogUtil.debug(context, TAG, new String[]{"==PhoneLostAlertDialog===status=" + status});
        }
        setContentView(R.layout.phone_lost_alert_dialog);

        // Touching outside the dialog finishes the activity, which runs the same cleanup in
        // onDestroy as the close button.
        this.setFinishOnTouchOutside(true);

        Button close = (Button) findViewById(R.id.find_phone_close);
        if (close != null) {
            close.setOnClickListener(this);
        }

        // This must run first: keepScreenOn needs the wake lock, and startPlayRing needs
        // audioManager and maxRingVolume. Without it the screen would not wake and the volume
        // would never ramp.
        initWakeLockAndAudio();
        keepScreenOn();
        startVibrator();
        startPlayRing();

        /**
         * 监听Telephony 来电状态（来电通知）
         */
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The listener is kept in a field because onDestroy must pass this same instance with
        // LISTEN_NONE to stop receiving call-state updates.
        callStateListener = new CallStateListener(this);
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        /**
         * 绑定Health Service框架服务
         */
        Intent serivceIntent = new Intent("action_bind_health_phone_service");
        // Limits the implicit bind intent to this app's own package, so only its own service can
        // match the action.
        serivceIntent.setPackage(getPackageName());
        bindService(serivceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        IntentFilter filter = new IntentFilter();
        filter.addAction("close_PhoneLostAlertDialog_activity");
        // Only senders holding the given permission can deliver the close action to this receiver;
        // onDestroy unregisters it.
        registerReceiver(closeReceiver, filter, "com.huawei.wearable.permission.internal", null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.debug(context, TAG, new String[]{"onStart()"});
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.debug(context, TAG, new String[]{"onResume()"});
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.debug(context, TAG, new String[]{"onPause()"});
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.debug(context, TAG, new String[]{"onStop()"});
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.debug(context, TAG, new String[]{"onDestroy()"});
        final int currentDeviceType;
        // deviceInfo starts null and is not set in onCreate; when it has been assigned,
        // DeviceBindHelper.notifyDevice is called for it with the phone's current device type, and
        // the result goes to RestoreResultCallback.
        if (deviceInfo != null) {
            currentDeviceType = DeviceUtil.getDeviceType(context);
            DeviceBindHelper.notifyDevice(deviceInfo, currentDeviceType,
                    new RestoreResultCallback(this));
        }
        unbindService(serviceConnection);
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        // Stopping the tone, vibration and wake lock here covers every way the activity can end,
        // since all of them pass through onDestroy.
        stopLostAlert();
        unregisterReceiver(closeReceiver);

        ActivityCleaner.clean(PhoneLostAlertDialog.this);
    }

    private void initWakeLockAndAudio() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (null != pm) {
            // FULL_WAKE_LOCK keeps the screen on at full brightness, ACQUIRE_CAUSES_WAKEUP turns
            // it on when the lock is acquired, and ON_AFTER_RELEASE keeps it lit a little longer
            // after release.
            int flags = PowerManager.FULL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP;
            wakeLock = pm.newWakeLock(flags, TAG);
        }
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        if (null != audioManager) {
            // Range and starting level are read from the music stream, the same stream the player
            // uses in startPlayRing, so the ramp and the restore act on what the user actually
            // hears.
            maxRingVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            originalRingVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
    }

    private void keepScreenOn() {
        LogUtil.debug(context, TAG, new String[]{"===www===keepScreenOn()"});
        // The isHeld check keeps acquire from nesting on the reference-counted lock, so the single
        // release in keepScreenOff is enough to drop it.
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    private void keepScreenOff() {
        LogUtil.debug(context, TAG, new String[]{"===www===keepScreenOff()"});
        if (null != wakeLock && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    private void startVibrator() {
        if (vibrator == null) {
            vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        }

        if (vibrator != null) {
            // A single 800 ms buzz, not a repeating pattern.
            vibrator.vibrate(800L);
        }
    }

    private void stopVibrator() {
        LogUtil.debug(context, TAG, new String[]{"===www===stopVibrator()"});

        if (vibrator != null) {
            vibrator.cancel();
            // Clearing the field makes the next startVibrator fetch the service again.
            vibrator = null;
        }
    }

    private void startPlayRing() {
        LogUtil.debug(context, TAG, new String[]{"startPlayRing()"});

        if (ringPlayer == null) {
            String currentCountry = Locale.getDefault().getLanguage();
            // The locale's language code picks the tone: Chinese gets ring_vivid and every other
            // language gets ring_vivid_en.
            if (currentCountry.equals("zh")) {
                ringPlayer = MediaPlayer.create(this, R.raw.ring_vivid);
            } else {
                ringPlayer = MediaPlayer.create(this, R.raw.ring_vivid_en);
            }
        }

        // If a player already exists and is playing, nothing restarts, so a second call does not
        // reset the ramp.
        if (ringPlayer.isPlaying()) {
            LogUtil.debug(context, TAG, new String[]{"startPlayRing() isPlaying"});
        } else {
            ringPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // Looping keeps the tone going until stopPlayRing stops it.
            ringPlayer.setLooping(true);
            // Playback starts at volume 1 so the tone begins quietly; increaseRingVolume then sets
            // step 1 at once and posts the next step 800 ms later.
            setRingVolume(1);
            ringPlayer.start();
            increaseRingVolume(Long.valueOf(800L));
        }
    }

    final void stopPlayRing() {
        LogUtil.debug(context, TAG, new String[]{"stopPlayRing()"});

        // Pending ramp steps are dropped first so none can raise the volume again after the stream
        // is restored below.
        volumeHandler.removeMessages(MSG_SHOW_VOLUMN);

        if (ringPlayer != null) {
            LogUtil.info(context, TAG, new String[]{"===www==stopPlayRing()  mMediaPlayer"});
            ringPlayer.stop();
            // The player is stopped, reset and released, then nulled so a later startPlayRing
            // creates a fresh one.
            ringPlayer.reset();
            ringPlayer.release();
            ringPlayer = null;
        }

        // This runs even when no player exists, so the music stream always returns to the saved
        // level.
        setRingVolume(originalRingVolume);
    }

    private void setRingVolume(int volume) {
        LogUtil.debug(context, TAG, new String[]{"===www===setRingVolume"});

        if (audioManager == null) {
            return;
        }

        // Flag 0 changes the level silently, with no volume panel or feedback sound.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    /**
     * 逐步增加音量
     * 
     * @param time 音量增加时间间隔
     */
    void increaseRingVolume(final Long time) {
        LogUtil.debug(context, TAG, new String[]{"===www===increaseRingVolume"});

        // Each call raises volumeStep by one and posts the next step after time ms; with
        // maxRingVolume 15, calls take the level 1, 2, ... 15, and once volumeStep equals 15 the
        // condition fails, no message is posted and the ramp ends. A maximum of 0 skips the ramp
        // entirely.
        if (maxRingVolume > 0 && volumeStep < maxRingVolume) {
            volumeStep++;
            setRingVolume(volumeStep);

            volumeHandler.sendEmptyMessageDelayed(MSG_SHOW_VOLUMN, time);
        }
    }

    private void stopLostAlert() {
        LogUtil.info(context, TAG, new String[]{"===www===Stop phone lost alert"});

        volumeHandler.removeMessages(MSG_SHOW_VOLUMN);
        stopPlayRing();
        stopVibrator();
        keepScreenOff();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The close button only finishes the activity; all cleanup happens in onDestroy.
            case R.id.find_phone_close:
                finish();
                break;
            default:
                break;
        }
    }
}
