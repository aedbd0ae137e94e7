/*
 * Forwards each packet Smack hands to processPacket, unchanged, to
 * ConnManageHandler.dispatchStatus as a TYPE_PACKET event with the packet attached; it keeps no
 * state beyond that handler.
 */
package com.huawei.sns.server.im.conn;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;

/**
 * Each packet received goes to the event listeners.
 */
final class ConnPacketListener implements PacketListener {
    private final ConnManageHandler handler;

    ConnPacketListener(ConnManageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void processPacket(Packet packet) {
        handler.dispatchStatus(ConnEvent.TYPE_PACKET, true, packet);
    }
}
