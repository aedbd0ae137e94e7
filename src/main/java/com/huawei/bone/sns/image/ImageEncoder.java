package com.huawei.bone.sns.image;

import android.util.Base64;

/**
 * Encodes picture bytes as base64 text, as the user's portrait is stored.
 */
public final class ImageEncoder {

    private ImageEncoder() {
    }

    public static String encode(byte[] data, int offset, int length) {
        return Base64.encodeToString(data, offset, length, Base64.NO_WRAP);
    }
}
