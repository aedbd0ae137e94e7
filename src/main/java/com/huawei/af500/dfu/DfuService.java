package com.huawei.af500.dfu;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * Hooks the DFU library service into this app, with no notification target activity, so the
 * library's progress notifications stay off (it needs a target for them). The library sends its progress, errors and log on androidx's LocalBroadcastManager; the
 * upgrade screens listen on the support library's, so the service hands them on.
 */
public class DfuService extends DfuBaseService {

    private final BroadcastReceiver relay = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(BROADCAST_PROGRESS);
        filter.addAction(BROADCAST_ERROR);
        filter.addAction(BROADCAST_LOG);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(relay, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            intent.putExtra(EXTRA_DISABLE_NOTIFICATION, true);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(relay);
        super.onDestroy();
    }

    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return null;
    }
}
