package com.huawei.bone.upgrade;

import java.util.List;

/**
 * Reads the band's reply to the type-and-version request (command 2). The reply is header 0xAA,
 * command 0x82, payload length, the payload (device type, then the version's three numbers) and a
 * checksum: the low byte of the sum of all bytes before it.
 */
public final class DeviceInfoParser {

    private DeviceInfoParser() {
    }

    /**
     * @param reply the reply's bytes as unsigned values
     * @return the band's type and version ("11.05.03"), or null for a reply that is short, of
     *         another command or whose checksum is wrong
     */
    public static DeviceTypeInfo parseDeviceInfo(List<Integer> reply) {
        if (reply == null || reply.size() < 4 || reply.get(0) != 0xAA || reply.get(1) != 0x82) {
            return null;
        }
        int length = reply.get(2);
        if (length < 4 || reply.size() < length + 4) {
            return null;
        }
        int sum = 0;
        for (int i = 0; i < length + 3; i++) {
            sum += reply.get(i);
        }
        if ((sum & 0xff) != reply.get(length + 3)) {
            return null;
        }
        DeviceTypeInfo info = new DeviceTypeInfo();
        info.type = reply.get(3);
        info.version = String.format("%02d.%02d.%02d", reply.get(4), reply.get(5), reply.get(6));
        return info;
    }
}
