/*
 * Groups static converters for SIM data: BCD bytes in GSM and CDMA forms to strings or ints, ADN
 * and network-name fields to strings, hex text to and from bytes, and image bytes to
 * black-and-white or RGB bitmaps. Each method throws the unchecked NoExtAPIException with "method
 * not supported.", so none returns a value and call order does not matter.
 */
package com.huawei.internal.telephony.uicc;

import android.graphics.Bitmap;

import com.huawei.android.util.NoExtAPIException;

public class IccUtilsEx {
    static final String LOG_TAG = "IccUtils";

    public static String bcdToString(byte[] data, int offset, int length) {
        throw new NoExtAPIException("method not supported.");
    }

    public static String cdmaBcdToString(byte[] data, int offset, int length) {
        throw new NoExtAPIException("method not supported.");
    }

    public static int gsmBcdByteToInt(byte b) {
        throw new NoExtAPIException("method not supported.");
    }

    public static int cdmaBcdByteToInt(byte b) {
        throw new NoExtAPIException("method not supported.");
    }

    public static String adnStringFieldToString(byte[] data, int offset, int length) {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * Package-private, so it is reachable only from this package, and it throws like the public
     * methods.
     */
    static int hexCharToInt(char c) {
        throw new NoExtAPIException("method not supported.");
    }

    public static byte[] hexStringToBytes(String s) {
        throw new NoExtAPIException("method not supported.");
    }

    public static String bytesToHexString(byte[] bytes) {
        throw new NoExtAPIException("method not supported.");
    }

    public static String networkNameToString(byte[] data, int offset, int length) {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * Both bitmap parsers throw before reading data, so a null or short array fails the same way.
     */
    public static Bitmap parseToBnW(byte[] data, int length) {
        throw new NoExtAPIException("method not supported.");
    }

    public static Bitmap parseToRGB(byte[] data, int length, boolean transparency) {
        throw new NoExtAPIException("method not supported.");
    }
}
