package com.huawei.sns.server.im.conn;

import org.jivesoftware.smack.packet.Packet;

/**
 * Something that happened on the IM connection: a status (TYPE_CONNECTED, TYPE_FAILED,
 * TYPE_STOPPED), a received packet (TYPE_PACKET) or a packet written to the server (TYPE_SENT).
 */
public class ConnEvent {
    public static final int TYPE_FAILED = -3;
    public static final int TYPE_LOGIN_FAILED = -2;
    public static final int TYPE_STOPPED = -1;
    public static final int TYPE_CONNECTED = 0;
    public static final int TYPE_PACKET = 1;
    public static final int TYPE_SENT = 2;

    public int type;
    public Packet packet;
}
