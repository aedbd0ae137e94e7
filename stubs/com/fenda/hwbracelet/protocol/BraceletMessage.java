/*
 * Stand-in for the band maker's protocol message (com.fenda.hwbracelet.protocol): the band is a
 * device that is not rebuilt here. A message is its command byte followed by its payload.
 */
package com.fenda.hwbracelet.protocol;

public class BraceletMessage {

    private final CommandType type;

    private final byte[] payload;

    public BraceletMessage(CommandType type) {
        this(type, new byte[0]);
    }

    public BraceletMessage(CommandType type, byte[] payload) {
        this.type = type;
        this.payload = payload == null ? new byte[0] : payload.clone();
    }

    public CommandType getType() {
        return type;
    }

    public byte[] getBytes() {
        byte[] bytes = new byte[payload.length + 1];
        bytes[0] = type.getCode();
        System.arraycopy(payload, 0, bytes, 1, payload.length);
        return bytes;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(type.name());
        for (byte b : payload) {
            sb.append(String.format(" %02X", b));
        }
        return sb.toString();
    }
}
