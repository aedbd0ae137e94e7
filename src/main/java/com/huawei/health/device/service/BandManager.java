package com.huawei.health.device.service;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the band's connection state, the callbacks registered for a band device and the data sent
 * to the band, which the band link (a device outside this app) takes from here.
 */
public final class BandManager {

    /** Told of each state change of the band's connection. */
    public interface Callback {
        void onConnectionStateChanged(int state);

        /** A frame the band sent back over the link. */
        default void onDataReceived(byte[] data) {
        }

        /** A report the band (or a headset on its link) sends: its data type and bytes. */
        default void onDataReceived(int dataType, byte[] data) {
        }
    }

    /** The band link: takes the bytes sent to the band. */
    public interface Link {
        void write(byte[] data);

        /** The phone asks to connect to the band on the link; the link sets the state once it is connected (a silent one never). */
        default void open() {
        }
    }

    private static final List<Callback> CALLBACKS = new ArrayList<Callback>();

    private static int connectionState = 0;

    private static Link link;

    private BandManager() {
    }

    public static synchronized void registerCallback(BandDevice device, Callback callback) {
        if (device != null && callback != null && !CALLBACKS.contains(callback)) {
            CALLBACKS.add(callback);
        }
    }

    public static synchronized void unregisterCallback(Callback callback) {
        CALLBACKS.remove(callback);
    }

    public static synchronized int getConnectionState() {
        return connectionState;
    }

    /** Sets the band's connection state and tells every registered callback. */
    public static void setConnectionState(int state) {
        List<Callback> callbacks;
        synchronized (BandManager.class) {
            connectionState = state;
            callbacks = new ArrayList<Callback>(CALLBACKS);
        }
        for (Callback callback : callbacks) {
            callback.onConnectionStateChanged(state);
        }
    }

    /** Ends the band's connection (sign-out): its state becomes 0 and every callback is told. */
    public static void disconnect(BandDevice device) {
        setConnectionState(0);
    }

    private static synchronized List<Callback> callbacks() {
        return new ArrayList<Callback>(CALLBACKS);
    }

    /** The band link hands on a report from the band: every registered callback is told. */
    public static void receive(int dataType, byte[] data) {
        for (Callback callback : callbacks()) {
            callback.onDataReceived(dataType, data);
        }
    }

    public static synchronized void setLink(Link bandLink) {
        link = bandLink;
    }

    /** Asks the band link to connect to the band on it (in reach); with none, nothing comes. */
    public static void connect() {
        Link current;
        synchronized (BandManager.class) {
            current = link;
        }
        if (current != null) {
            current.open();
        }
    }

    /** Whether a band is on the link. */
    public static synchronized boolean hasLink() {
        return link != null;
    }

    static void send(BandDevice device, byte[] data) {
        Link current;
        synchronized (BandManager.class) {
            current = link;
        }
        if (current != null) {
            current.write(data);
        }
    }

    /** The band link hands on what the band sent back: every registered callback hears it. */
    public static void receive(byte[] data) {
        for (Callback callback : callbacks()) {
            callback.onDataReceived(data);
        }
    }
}
