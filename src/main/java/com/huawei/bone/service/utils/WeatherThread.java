package com.huawei.bone.service.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;

import java.util.Locale;

/**
 * Finds where the phone is for the band's weather: the newest fix of the phone's location
 * providers, as "latitude,longitude". The service hears message 4 with arg1 1 and the place in obj,
 * which it hands to the band, or arg1 0 when there is no fix, which stops it; nothing once stopped.
 */
public class WeatherThread extends Thread {

    private final Context context;

    private final Handler handler;

    private volatile boolean stopped;

    public WeatherThread(Context context, Handler handler) {
        super("WeatherThread");
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        Location location = lastLocation();
        if (!stopped && handler != null) {
            Message msg = handler.obtainMessage(4);
            msg.arg1 = location == null ? 0 : 1;
            if (location != null) {
                msg.obj = String.format(Locale.US, "%.4f,%.4f", location.getLatitude(), location.getLongitude());
            }
            handler.sendMessage(msg);
        }
    }

    private Location lastLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        if (manager != null) {
            for (String provider : manager.getProviders(true)) {
                try {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                        newest = location;
                    }
                } catch (SecurityException e) {
                    // no permission for this provider
                }
            }
        }
        return newest;
    }

    public void stopThread() {
        stopped = true;
        interrupt();
    }
}
