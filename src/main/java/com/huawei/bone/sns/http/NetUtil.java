/*
 * Checks network connectivity and reports the first usable connection to a single static listener.
 * runIfConnected gates an HttpTask on isNetworkConnected and reports the outcome to the
 * RequestCallback: null when offline, or the RejectedExecutionException if the task cannot be
 * queued. As a BroadcastReceiver, onReceive inspects every network on each broadcast and calls the
 * listener registered through setConnectListener. The callbackSent flag makes that notification
 * fire once, until other code clears it.
 */
package com.huawei.bone.sns.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import java.util.concurrent.RejectedExecutionException;

public class NetUtil extends BroadcastReceiver {
    /**
     * Set to true just before the listener is called; while true, later connectivity broadcasts
     * notify nobody.
     */
    public static boolean callbackSent = false;

    /**
     * Static, so one listener serves every receiver instance; setting a new one replaces the old.
     */
    private static ConnectListener connectListener;

    public static void runIfConnected(Context context, HttpRequest req, RequestCallback callBack) {
        // When offline the HTTP task is never created, and a null result tells the callback the
        // request did not run.
        if (!isNetworkConnected(context)) {
            if (null != callBack) {
                callBack.onResult(null);
            }
        } else {
            try {
                new HttpTask(req, context, callBack).execute();
            } catch (RejectedExecutionException e) {
                if (null != callBack) {
                    callBack.onResult(e);
                }
            }
        }
    }

    public static void setConnectListener(ConnectListener lis) {
        connectListener = lis;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean wifiDisconnected = false;
        boolean mobileDisconnected = false;
        String action = intent.getAction();
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networks = connectivityManager.getAllNetworkInfo();

        if (networks != null) {

            // Any Wi-Fi entry that is not connected marks Wi-Fi as down, even if another Wi-Fi
            // entry is connected.
            for (NetworkInfo ni : networks) {
                if (ni != null && ni.getType() == ConnectivityManager.TYPE_WIFI
                        && !ni.isConnected()) {
                    wifiDisconnected = true;
                }
            }

            for (NetworkInfo ni : networks) {
                if (ni != null && ni.getType() == ConnectivityManager.TYPE_MOBILE
                        && !ni.isConnected()) {
                    mobileDisconnected = true;
                }
            }

            // Nothing to report while both wifi and mobile are down
            if (wifiDisconnected && mobileDisconnected) {
                return;
            }

            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // Only a connected active network that came with a connectivity-change action triggers
            // the listener.
            if (info != null && info.isConnected()) {
                if (info.getState() == NetworkInfo.State.CONNECTED
                        && ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    if (null != connectListener && !callbackSent) {
                        callbackSent = true;
                        connectListener.onConnected();
                    }
                }
            }
        }
    }

    public static boolean isWapNetwork(Context ctx) {
        if (ctx == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            return false;
        }
        String extraInfo = ni.getExtraInfo();
        // Short or empty extra info cannot be a WAP access point name, so it is rejected before
        // any search.
        if (TextUtils.isEmpty(extraInfo) || extraInfo.length() < 3) {
            return false;
        }
        String s = extraInfo.toLowerCase();
        // The match must start after the first character: "cmwap" has "wap" at index 2 and returns
        // true, while "wapnet" has it at index 0 and returns false.
        return s.indexOf("wap") > 0;
    }

    public static boolean isNetworkConnected(Context context) {
        // A null context throws inside the try, and any such exception is logged and yields false.
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo ni = cm.getActiveNetworkInfo();
                if (ni != null && ni.isConnected() && ni.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        } catch (Exception e) {
            Log.v("------------net------", e.toString());
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        // Stays false unless the active network reports both isConnected and the CONNECTED state;
        // a failure while querying is logged and leaves it false.
        boolean result = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo ni = cm.getActiveNetworkInfo();
                if (ni != null && ni.isConnected() && ni.getState() == NetworkInfo.State.CONNECTED) {
                    result = true;
                }
            }
        } catch (Exception e) {
            Log.v("------------net------", e.toString());
        }
        return result;
    }
}
