package com.huawei.bone.encode;

import android.util.Base64;

/**
 * Base64 of a part of a byte array, on one line, as web addresses handed to other apps carry
 * it.
 */
public final class ByteEncoder {

    private ByteEncoder() {
    }

    public static String encode(byte[] data, int offset, int length) {
        return Base64.encodeToString(data, offset, length, Base64.NO_WRAP);
    }
}
