package com.huawei.kidwatch.common.lib.util;

import java.nio.charset.Charset;

/**
 * Turns a key component's text into its bytes (UTF-8); null for no text.
 */
public final class RemindTable {

    private RemindTable() {
    }

    public static byte[] toBytes(String text) {
        return text == null ? null : text.getBytes(Charset.forName("UTF-8"));
    }
}
