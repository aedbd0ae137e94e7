package com.huawei.sns.server.im.conn;

import android.content.Context;

import org.jivesoftware.smack.packet.Presence;

/**
 * Once the IM connection is signed in: announces the user as available (which lets the server
 * deliver the messages held for it) and tells the listeners that the connection is up.
 */
final class ConnReadyNotifier {
    private final Context context;
    private final ConnManageHandler handler;

    private ConnReadyNotifier(Context context, ConnManageHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    static ConnReadyNotifier getInstance(Context context, ConnManageHandler handler) {
        return new ConnReadyNotifier(context, handler);
    }

    void start() {
        handler.sendPacket(new Presence(Presence.Type.available));
        handler.dispatchStatus(ConnEvent.TYPE_CONNECTED, false, null);
    }
}
