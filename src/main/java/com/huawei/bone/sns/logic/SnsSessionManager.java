package com.huawei.bone.sns.logic;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Hands the friends screens what their requests need: where the user is. Screens register a
 * listener under a key; load() tells each registered listener once, from the last known position
 * (0, 0 when none is known).
 */
public final class SnsSessionManager {

    /** Told where the user is, so that requests can be made. */
    public interface SessionListener {
        void onSessionLoaded(double latitude, double longitude);
    }

    private static SnsSessionManager instance;

    private final Context context;

    private final Map<String, SessionListener> listeners = new LinkedHashMap<String, SessionListener>();

    private final Map<String, SessionListener> pageCallbacks = new LinkedHashMap<String, SessionListener>();

    private SnsSessionManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SnsSessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SnsSessionManager(context);
        }
        return instance;
    }

    /** A listener told on every load, kept until release. */
    public synchronized void addCallback(String key, SessionListener listener) {
        pageCallbacks.put(key, listener);
    }

    /** A listener told on the next load only. */
    public synchronized void register(String key, SessionListener listener) {
        listeners.put(key, listener);
    }

    public void load() {
        double[] position = lastPosition();
        Map<String, SessionListener> once;
        Map<String, SessionListener> always;
        synchronized (this) {
            once = new LinkedHashMap<String, SessionListener>(listeners);
            listeners.clear();
            always = new LinkedHashMap<String, SessionListener>(pageCallbacks);
        }
        for (SessionListener listener : always.values()) {
            listener.onSessionLoaded(position[0], position[1]);
        }
        for (SessionListener listener : once.values()) {
            listener.onSessionLoaded(position[0], position[1]);
        }
    }

    /** Forgets every listener. */
    public synchronized void release() {
        listeners.clear();
        pageCallbacks.clear();
    }

    private double[] lastPosition() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            try {
                for (String provider : lm.getProviders(true)) {
                    Location location = lm.getLastKnownLocation(provider);
                    if (location != null) {
                        return new double[] {location.getLatitude(), location.getLongitude()};
                    }
                }
            } catch (SecurityException e) {
                return new double[] {0, 0};
            }
        }
        return new double[] {0, 0};
    }
}
