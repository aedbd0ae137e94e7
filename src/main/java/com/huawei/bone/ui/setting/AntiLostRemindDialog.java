/*
 * Shows a disconnect alert as its own activity: it wakes the screen through a wake lock, vibrates
 * in a repeating pattern, loops a ringtone and posts a timeout message 30 seconds later to an
 * AntiLostHandler. A static flag allows only one alert at a time; a second instance created while
 * it is set finishes at once. The OK button finishes the activity, and onDestroy calls
 * releaseResources to stop sound, vibration, pending messages and the wake lock.
 */
package com.huawei.bone.ui.setting;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.bone.util.ActivityCleaner;
import com.huawei.bone.util.BOneUtil;
import com.huawei.common.ui.BaseActivity;
import com.huawei.common.util.LogUtil;

public class AntiLostRemindDialog extends BaseActivity
        implements View.OnClickListener {
    private static final String TAG = "AntiLostRemindDialog";

    private Button okButton;

    private static final int REMIND_TIME_OUT = 0;

    /**
     * 30,000 ms delay before the handler receives REMIND_TIME_OUT.
     */
    private static final int REMIND_TIME_OUT_DEFALUT = 30 * 1000;

    /**
     * Vibrator pattern in milliseconds: wait 1000, then vibrate 500. Passing repeat index 0 loops
     * the pair until cancel is called.
     */
    private long vibratePattern[] = {1000, 500};

    /**
     * Static, so shared across instances. It is set while one alert is up and cleared in that
     * alert's releaseResources; a new instance created meanwhile calls finish().
     */
    private static boolean sInstanceActive = false;

    /**
     * Set only by the instance that raised sInstanceActive. A duplicate that finishes early
     * therefore cannot clear the flag of the alert still showing.
     */
    private boolean ownsInstanceFlag = false;

    private MediaPlayer mediaPlayer = null;

    private Vibrator vibrator = null;

    private Context context = null;

    private PowerManager.WakeLock wakeLock = null;

    private Handler timeoutHandler = new AntiLostHandler(AntiLostRemindDialog.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.log(TAG, new String[]{"onCreate()"});
        context = this;

        if (sInstanceActive) {
            // Returning here skips the layout and all resource setup, so this instance's
            // releaseResources later finds nothing to release.
            finish();
            return;
        }

        sInstanceActive = true;
        ownsInstanceFlag = true;

        setContentView(R.layout.bone_act_anti_lost_remind_dialog);

        TextView textView = (TextView) findViewById(R.id.tv_disconnect);
        textView.setText(getString(R.string.settings_anti_lost_remind_bt_disconnect,
                BOneUtil.getSelectDeviceTypeName(context)));
        setFinishOnTouchOutside(false);
        this.okButton = (Button) findViewById(R.id.btn_dialog_ok);
        this.okButton.setOnClickListener(this);

        initWakeLock();
        acquireWakeLock();

        startVibrator();

        startRingtone();

        // Sends REMIND_TIME_OUT after REMIND_TIME_OUT_DEFALUT. releaseResources removes it if the
        // activity is destroyed first.
        if (timeoutHandler != null) {
            timeoutHandler.sendEmptyMessageDelayed(REMIND_TIME_OUT, REMIND_TIME_OUT_DEFALUT);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.log(TAG, new String[]{"onStart()"});
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.log(TAG, new String[]{"onResume()"});
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.log(TAG, new String[]{"onPause()"});
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.log(TAG, new String[]{"onStop()"});
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.log(TAG, new String[]{"onDestroy()"});
        releaseResources();
        ActivityCleaner.clean(this);
    }

    private void startVibrator() {
        // 开启震动
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            LogUtil.log(TAG, new String[]{"onResume() start vibrator"});
            // Repeat index 0 restarts the pattern from its start, so the phone keeps vibrating
            // until releaseResources cancels it.
            vibrator.vibrate(vibratePattern, 0);
        }
    }

    private void initWakeLock() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (null != pm) {
            // FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on when acquired.
            // ON_AFTER_RELEASE keeps it lit a little longer after release.
            wakeLock =
                    pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                            | PowerManager.ON_AFTER_RELEASE, TAG);
        }
    }

    private void acquireWakeLock() {
        if (null != wakeLock && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    private void releaseWakeLock() {
        if (null != wakeLock && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    private void startRingtone() {
        // MediaPlayer.create returns a prepared player, and prepareAsync in that state throws
        // IllegalStateException. The exception is caught and logged, and start then plays the
        // looping sound.
        if (null == mediaPlayer) {
            mediaPlayer = MediaPlayer.create(context, R.raw.b0_bluetooth_disconnect_ring);
        } else {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        }
        mediaPlayer.setOnPreparedListener(new MediaPrepareListener(this));
        try {
            mediaPlayer.setLooping(true);
            mediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            LogUtil.log(true,
                    TAG,
                    new String[]{"===========Enter startPlayerMedia IllegalStateException !!!!!!"});
        }
        mediaPlayer.start();
    }

    /**
     * Each resource is nulled after release so a second call does nothing. The flag is cleared
     * last, only by the instance that set it, so the next alert can open.
     */
    private void releaseResources() {
        if (null != mediaPlayer) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (null != vibrator) {
            vibrator.cancel();
            vibrator = null;
        }

        if (null != timeoutHandler) {
            // Removing all callbacks and messages keeps the timeout from arriving after destroy.
            // Nulling the field makes a later release skip this step.
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }

        releaseWakeLock();
        if (ownsInstanceFlag) {
            sInstanceActive = false;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_dialog_ok:
                LogUtil.log(TAG, new String[]{"AntiLostRemindDialog onClick finish()!!!"});
                if (!isFinishing()) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

}
