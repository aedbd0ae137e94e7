package com.huawei.sns.ui.browser.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Kept bound while WebViewActivity is open, so that the app's process stays up while a page is
 * shown; the binder carries no calls.
 */
public class BrowserService extends Service {
    private final IBinder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
