package com.huawei.kidwatch.feature.antiloss.utils;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.huawei.kidwatch.common.entity.KidWatchManager;

/**
 * The anti-loss alarm's helpers: the wake lock that keeps the screen on during an alarm, the
 * alarm itself, ending the watch's dead reckoning and going back to the kids' watch home.
 */
public final class AntilossUtils {

    private static AntilossUtils instance;

    private final Context context;

    private PowerManager.WakeLock screenLock;

    private boolean alarmOn;

    private AntilossUtils(Context context) {
        this.context = context;
    }

    public static synchronized AntilossUtils getInstance(Context context) {
        if (instance == null) {
            instance = new AntilossUtils(context.getApplicationContext());
        }
        return instance;
    }

    @SuppressWarnings("deprecation")
    public synchronized void acquireScreenOnWakeLock() {
        if (screenLock == null) {
            PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            screenLock = power.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                    "kidwatch:antiloss");
            screenLock.acquire();
        }
    }

    public synchronized void releaseScreenOnWakeLock() {
        if (screenLock != null) {
            if (screenLock.isHeld()) {
                screenLock.release();
            }
            screenLock = null;
        }
    }

    public synchronized void cancelAntilossAlarm() {
        alarmOn = false;
    }

    public synchronized boolean isAlarmOn() {
        return alarmOn;
    }

    /** Ends the watch's dead reckoning (why, for the log) and the anti-loss with it. */
    public void closeKidWatchPdr(Context caller, String why) {
        KidWatchManager.setAntilossRunning(false);
        cancelAntilossAlarm();
    }

    public void goToHomeActivity(Context caller) {
        Intent intent = new Intent();
        intent.setClassName(caller, "com.huawei.kidwatch.HomeActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        caller.startActivity(intent);
    }
}
