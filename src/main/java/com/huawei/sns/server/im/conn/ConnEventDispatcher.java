package com.huawei.sns.server.im.conn;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the IM connection's events on: each to the registered listeners, and each status (not
 * packets) also as the in-app broadcast ACTION_CONN_STATUS with the extra "status".
 */
public final class ConnEventDispatcher {
    public static final String ACTION_CONN_STATUS = "com.huawei.sns.action.CONN_STATUS";

    /** Told of every event. */
    public interface Listener {
        void onConnEvent(ConnEvent event, boolean fromServer);
    }

    private static ConnEventDispatcher instance;

    private final Context context;
    /** The module's listeners, kept when the dispatcher is made again for another context. */
    private static final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<Listener>();

    private ConnEventDispatcher(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ConnEventDispatcher getInstance(Context context) {
        if (instance == null || (instance.context != context.getApplicationContext() && context.getApplicationContext() != null)) {
            instance = new ConnEventDispatcher(context);
        }
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void dispatch(ConnEvent event, boolean fromServer) {
        for (Listener listener : listeners) {
            listener.onConnEvent(event, fromServer);
        }
        if (event.type != ConnEvent.TYPE_PACKET) {
            Intent intent = new Intent(ACTION_CONN_STATUS);
            intent.putExtra("status", event.type);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
}
