package com.huawei.sns.server.im.conn;

import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

/**
 * The packets the module handles: messages, while the connection is wanted.
 */
final class ConnPacketFilter implements PacketFilter {
    private final ConnManageHandler handler;

    ConnPacketFilter(ConnManageHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean accept(Packet packet) {
        return packet instanceof Message && !handler.isLoggedOut();
    }
}
