/*
 * Reports whether the app context's active network is connected, answering false when the context,
 * the connectivity service or the active network is missing; isNetworkConnected runs the same
 * check.
 */
package com.huawei.sns.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.sns.system.context.AppContext;

/**
 * Network state of the app's context.
 */
public final class NetworkUtil {
    private NetworkUtil() {
    }

    /** True when the active network is connected. */
    public static boolean isNetworkAvailable() {
        Context context = AppContext.getInstance().getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, and that case also yields
        // false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }
}
