package com.huawei.healthcloud.common.util;

import java.io.IOException;

/**
 * Standard Base64 (RFC 4648, with padding) between bytes and strings, for data stored as text.
 */
public final class Base64 {
    private Base64() {
    }

    /**
     * Encodes len bytes of data from offset.
     */
    public static String encode(byte[] data, int offset, int len) {
        byte[] part = new byte[len];
        System.arraycopy(data, offset, part, 0, len);
        return java.util.Base64.getEncoder().encodeToString(part);
    }

    /**
     * Decodes a Base64 string; text that is not Base64 throws IOException.
     */
    public static byte[] decode(String data) throws IOException {
        try {
            return java.util.Base64.getMimeDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}
