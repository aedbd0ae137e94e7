package com.huawei.kidwatch.feature.antiloss.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.huawei.kidwatch.common.entity.KidWatchManager;

/**
 * The kids' watch's anti-loss service: while it is on, the watch's distance is watched; closing it
 * ends the anti-loss for the current watch.
 */
public class KidWatchService extends Service {

    /** What a client bound to the service gets: the service itself (same process). */
    public class KidWatchServiceBinder extends Binder {
        public KidWatchService getService() {
            return KidWatchService.this;
        }
    }

    private final IBinder binder = new KidWatchServiceBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Ends the anti-loss of the current watch; byUser tells that the user asked for it. */
    public void closeCurKidWatchAntiloss(boolean byUser) {
        KidWatchManager.setAntilossRunning(false);
    }
}
