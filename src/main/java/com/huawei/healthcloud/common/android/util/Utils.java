/*
 * Provides two helpers: one reads an InputStream to its end as a string in 1024-byte chunks until
 * read returns -1, leaving the stream open for the caller, and the other computes an HMAC-SHA1
 * digest of a UTF-8 encoded string under a string key.
 */
package com.huawei.healthcloud.common.android.util;

import java.io.IOException;
import java.io.InputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Utils {
    public static final String ENCODING = "UTF-8";
    private static final String HMAC_SHA1 = "HmacSHA1";

    public static String inputStream(InputStream in) throws IOException {
        byte[] b = new byte[1024];
        StringBuffer sb = new StringBuffer();
        while (true) {
            int n = in.read(b);
            if (n == -1) {
                return sb.toString();
            }
            sb.append(new String(b, 0, n));
        }
    }

    public static byte[] byteHashMac(String data, String key) {
        try {
            SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(), HMAC_SHA1);
            Mac mac = Mac.getInstance(HMAC_SHA1);
            mac.init(signingKey);
            return mac.doFinal(data.getBytes(ENCODING));
        } catch (RuntimeException e) {
            throw new IllegalStateException(e);
        } catch (Exception e2) {
            throw new IllegalStateException(e2);
        }
    }
}
