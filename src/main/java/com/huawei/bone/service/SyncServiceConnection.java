/*
 * Keeps InvoKNotificationService's connector field in step with the binding: set from the binder
 * on connect and null again on disconnect, so readers of connector must expect null.
 */
package com.huawei.bone.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.huawei.e.a.b.a;

/**
 * Keeps InvoKNotificationService's link to the bound phone service while it lasts.
 */
class SyncServiceConnection implements ServiceConnection {

    private final InvoKNotificationService service;

    SyncServiceConnection(InvoKNotificationService service) {
        this.service = service;
    }

    @Override
    public void onServiceConnected(ComponentName name, final IBinder binder) {
        // A binder that already implements a is used as it is; any other binder is wrapped in an a
        // whose asBinder returns it.
        service.connector = binder instanceof a ? (a) binder : new a() {
            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service.connector = null;
    }
}
