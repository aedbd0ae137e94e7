/*
 * Stand-in for the band maker's protocol command codes (com.fenda.hwbracelet.protocol): the band is
 * a device that is not rebuilt here. Each command is one code byte, the first byte of a message.
 */
package com.fenda.hwbracelet.protocol;

public enum CommandType {
    UNKNOWN(0x00),
    CMD_ACK(0x01),
    ENTER_BOOTLOAD(0x02),
    ST_DATA_ACK(0x03),
    RETRY_TX_REQ(0x04),
    RETRY_FIN_SUCCESS(0x05),
    ENTER_DFU(0x06),
    CAMERA_MODE(0x07);

    private final byte code;

    CommandType(int code) {
        this.code = (byte) code;
    }

    public byte getCode() {
        return code;
    }

    public static CommandType fromByte(byte value) {
        for (CommandType type : values()) {
            if (type.code == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
