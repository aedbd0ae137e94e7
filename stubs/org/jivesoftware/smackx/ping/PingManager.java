/*
 * Stand-in for Smack's XEP-0199 PingManager (not in the served Smack 3.2.1 artifacts): while a
 * listener is registered it pings the server of one connection every interval and tells the
 * listeners when a ping goes unanswered.
 */
package org.jivesoftware.smackx.ping;

import org.jivesoftware.smack.XMPPConnection;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * One manager per connection is kept in a weak map. The first registered listener starts pingOnce
 * on a shared timer every 180 seconds, and removing the last listener stops it. A ping that goes
 * unanswered, or finds the connection down, tells every listener.
 */
public final class PingManager {
    private static final Map<XMPPConnection, PingManager> MANAGERS = new WeakHashMap<XMPPConnection, PingManager>();
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor();
    private static final long INTERVAL_SECONDS = 180;
    private static final long REPLY_TIMEOUT_MS = 10000;

    private final XMPPConnection connection;
    private final CopyOnWriteArrayList<PingFailedListener> listeners = new CopyOnWriteArrayList<PingFailedListener>();
    private ScheduledFuture<?> task;
    private int pingCount;

    private PingManager(XMPPConnection connection) {
        this.connection = connection;
    }

    public static synchronized PingManager getInstanceFor(XMPPConnection connection) {
        PingManager manager = MANAGERS.get(connection);
        if (manager == null) {
            manager = new PingManager(connection);
            MANAGERS.put(connection, manager);
        }
        return manager;
    }

    public synchronized void registerPingFailedListener(PingFailedListener listener) {
        listeners.addIfAbsent(listener);
        if (task == null) {
            task = TIMER.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    pingOnce();
                }
            }, INTERVAL_SECONDS, INTERVAL_SECONDS, TimeUnit.SECONDS);
        }
    }

    public synchronized void unregisterPingFailedListener(PingFailedListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && task != null) {
            task.cancel(false);
            task = null;
        }
    }

    /** Pings now; false (and the listeners told) when the server did not answer. */
    public boolean pingOnce() {
        boolean answered = connection.isConnected() && connection.ping("ping_" + (++pingCount), REPLY_TIMEOUT_MS);
        if (!answered) {
            for (PingFailedListener listener : listeners) {
                listener.pingFailed();
            }
        }
        return answered;
    }
}
