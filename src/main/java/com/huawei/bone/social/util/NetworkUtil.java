/*
 * A single, lazily made instance holds the application context. isConnected asks the
 * ConnectivityManager for the active network on each call, so the answer is never cached.
 */
package com.huawei.bone.social.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public final class NetworkUtil {

    private static NetworkUtil instance;

    private final Context context;

    private NetworkUtil(Context context) {
        // The application context is used so that the static instance keeps no Activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized NetworkUtil getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkUtil(context);
        }
        return instance;
    }

    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
