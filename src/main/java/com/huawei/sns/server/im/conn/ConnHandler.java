/*
 * Runs the IM connection's commands on the handler's looper, one message at a time. A build skips
 * a connection that is already authenticated and drops one that is no longer connected. It then
 * initialises, connects and signs in with the stored LoginParam, and reports success through
 * onConnected. A send writes only over an authenticated connection and reports TYPE_SENT
 * afterwards. For message 5, a packet that cannot go out yet is rescheduled instead of sent.
 */
package com.huawei.sns.server.im.conn;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.jivesoftware.smack.SASLConfiguration;
import org.jivesoftware.smack.packet.Packet;

/**
 * The IM connection's work, on its own thread: 0 build (connect and sign in), 1 rebuild, 2 pause
 * for lack of network, 3 stop (obj 1 when quitting), 4 send, 5 send and resend until connected,
 * 6 ask the route server again (here: build again with the same server).
 */
final class ConnHandler extends Handler {
    private static final long RESEND_DELAY_MS = 5000;

    private final ConnManageHandler manager;

    ConnHandler(ConnManageHandler manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
            // A new route lookup is handled as a plain build, so it reconnects to the same server.
            case 6:
                build();
                break;
            case 1:
                manager.clearConnection(1);
                build();
                break;
            case 2:
                manager.clearConnection(2);
                break;
            case 3:
                // A stop carries an Integer reason in obj, and any other obj counts as 0. The
                // retry state is reset before TYPE_STOPPED is dispatched.
                manager.clearConnection(msg.obj instanceof Integer ? (Integer) msg.obj : 0);
                manager.resetRetryState();
                manager.dispatchStatus(ConnEvent.TYPE_STOPPED, false, null);
                break;
            case 4:
                send((Packet) msg.obj, false);
                break;
            case 5:
                send((Packet) msg.obj, true);
                break;
            default:
                break;
        }
    }

    private void build() {
        if (manager.connection != null && manager.connection.isAuthenticated()) {
            return;
        }
        // A connection object that exists but has lost its link is cleared with reason 1 before
        // initConnection makes a new one.
        if (manager.connection != null && !manager.connection.isConnected()) {
            manager.clearConnection(1);
        }
        manager.initConnection();
        if (manager.connection == null || !manager.connectToServer()) {
            return;
        }
        SASLConfiguration sasl = new SASLConfiguration();
        // The login fields are copied under stateLock as one consistent set. With no LoginParam
        // stored, the build stops after connecting and never signs in.
        synchronized (ConnManageHandler.stateLock) {
            LoginParam param = manager.loginParam;
            if (param == null) {
                return;
            }
            sasl.UID = param.uid;
            sasl.ServiceToken = param.token;
            sasl.DeviceID = param.deviceId;
            sasl.PushToken = param.pushToken;
            sasl.serviceName = param.serviceName;
            sasl.resource = "Android";
        }
        if (manager.authenticate(sasl)) {
            manager.onConnected();
        }
    }

    private void send(Packet packet, boolean resend) {
        if (manager.connection != null && manager.connection.isAuthenticated()) {
            manager.connection.sendPacket(packet);
            // Authentication is checked again after writing, so TYPE_SENT is reported only while
            // the connection is still signed in.
            if (manager.connection.isAuthenticated()) {
                manager.dispatchStatus(ConnEvent.TYPE_SENT, false, packet);
            }
        } else if (resend && !manager.isLoggedOut()) {
            // With message 5 the packet goes to sendPacketWithResendDelay with a 5000 ms delay,
            // unless isLoggedOut is true. With message 4 an unsendable packet is dropped.
            manager.sendPacketWithResendDelay(packet, RESEND_DELAY_MS);
        }
    }
}
