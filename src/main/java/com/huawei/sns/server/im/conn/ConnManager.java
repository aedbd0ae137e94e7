package com.huawei.sns.server.im.conn;

import android.content.Context;

import com.huawei.sns.server.listener.LoginListener;

import org.jivesoftware.smack.packet.Packet;

/**
 * The app's one IM connection, for the log-in logic outside this package: the listener that the
 * SNS server log-in tells (whose success builds the connection with the given parameters), stop
 * and quit, and sending.
 */
public final class ConnManager {
    private static ConnManager instance;

    private final ConnManageHandler handler;

    private ConnManager(Context context) {
        handler = new ConnManageHandler(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static synchronized ConnManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConnManager(context);
        }
        return instance;
    }

    /** The listener for the coming SNS server log-in; its success connects with param. */
    public LoginListener prepare(LoginParam param) {
        ((ConnLoginListener) handler.loginListener).setParam(param);
        return handler.loginListener;
    }

    public void stop() {
        handler.stopConnection();
    }

    public void quit() {
        handler.quitConnection();
    }

    public void rebuild() {
        handler.rebuildAuthedConnection();
    }

    public void send(Packet packet) {
        handler.sendPacketWithResend(packet);
    }

    public boolean isConnected() {
        return handler.getConnection() != null && handler.getConnection().isAuthenticated();
    }
}
