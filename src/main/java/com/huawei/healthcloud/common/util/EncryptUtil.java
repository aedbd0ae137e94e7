/*
 * Decrypts version-tagged AES/CBC text, signs strings with HMAC-SHA256, and encrypts or decrypts a
 * binary AES/CBC format over streams. An IEncryptManager supplies each version character's format
 * type and raw key. Each method looks up the type for the version and throws
 * GeneralSecurityException for any format other than the one it handles. Text input is the version
 * character followed by Base64 of IV plus ciphertext. Binary data is a version byte, a 16-byte IV,
 * then ciphertext, so decrypterByte reverses encrypterByte when both use the same manager.
 */
package com.huawei.healthcloud.common.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * @class EncryptUtil
 * @package com.huawei.healthcloud.common.util
 * @description 加解密类
 */

public class EncryptUtil {
    //解密参数
    private static final String padding = "AES/CBC/ISO10126Padding";

    /**
     * @param ciphertext
     * @param param
     * @return decrypter String
     * @throws GeneralSecurityException
     * @description 解密方法
     */
    public static String decrypter(String ciphertext, IEncryptManager param) throws GeneralSecurityException {
        // The first character picks both the key and the format; an empty string throws
        // StringIndexOutOfBoundsException before any cipher work.
        char enversion = ciphertext.charAt(0);
        byte[] secret = param.getSecret(enversion);
        char mod = param.getEncryptType(enversion);
        if (IEncryptManager.AES_CBC_BASE64 == mod) {
            // After the version character comes Base64 whose first 16 bytes are the IV; for
            // example, 48 decoded bytes give a 16-byte IV and 32 bytes of ciphertext.
            byte[] data = Base64.decode(ciphertext.substring(1), Base64.NO_WRAP);
            Cipher c = Cipher.getInstance(padding);
            SecretKeySpec skeySpec = new SecretKeySpec(secret, "AES");
            IvParameterSpec iv = new IvParameterSpec(data, 0, 16);
            c.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] base64Data = c.doFinal(data, 16, data.length - 16);
            // Plain bytes become text in the platform default charset, and trim removes leading
            // and trailing whitespace and control characters.
            String resourseString = new String(base64Data);
            return resourseString.trim();
        }
        throw new GeneralSecurityException("unsupport decrypter type");
    }


    /**
     * @param value
     * @param key
     * @return hmacsha256 String
     * @throws InvalidKeyException        key erroe
     * @throws NoSuchAlgorithmException   mac error
     * @throws UnsupportedEncodingException value translate error
     * @description HmacSHA256 签名方法
     */
    public static String hmacsha256(String value, String key) throws InvalidKeyException, NoSuchAlgorithmException, UnsupportedEncodingException {
        // Key and message are both UTF-8 bytes, so both sides must agree on that encoding for the
        // Base64 signature to match.
        byte[] keyBytes = key.getBytes("UTF-8");
        byte[] valueBytes = value.getBytes("UTF-8");
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "HMACSHA256");
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(keySpec);
        byte[] encoded = mac.doFinal(valueBytes);
        String strback = Base64.encodeToString(encoded,Base64.NO_WRAP);
        return strback;
    }

    /**
     * Writes data encrypted for the manager's version: the version character as one byte, a
     * random 16-byte IV, then the AES/CBC ciphertext. Only the AES_CBC_BINARY type is written.
     */
    public static void encrypterByte(OutputStream os, byte[] data, IEncryptManager param)
            throws GeneralSecurityException, IOException {
        char version = param.getEncryptVersion();
        if (IEncryptManager.AES_CBC_BINARY != param.getEncryptType(version)) {
            throw new GeneralSecurityException("unsupport encrypter type");
        }
        byte[] ivBytes = new byte[16];
        // A fresh random IV on each call makes repeated encryptions of the same data differ; it is
        // written in clear after the version byte so the reader can recover it.
        new SecureRandom().nextBytes(ivBytes);
        Cipher c = Cipher.getInstance(padding);
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(param.getSecret(version), "AES"), new IvParameterSpec(ivBytes));
        // write(int) keeps only the low 8 bits and the reader widens a signed byte, so only
        // version characters below 128 read back unchanged.
        os.write((byte) version);
        os.write(ivBytes);
        os.write(c.doFinal(data));
        os.flush();
    }

    /**
     * Reads what encrypterByte wrote and returns the plain bytes.
     */
    public static byte[] decrypterByte(InputStream is, IEncryptManager param)
            throws GeneralSecurityException, IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        // The whole stream is buffered in memory before parsing; the loop ends at end of stream or
        // on a zero-length read.
        while ((n = is.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        byte[] all = buf.toByteArray();
        // 17 bytes are the version byte plus the 16-byte IV; anything shorter cannot contain an
        // IV.
        if (all.length < 17) {
            throw new GeneralSecurityException("ciphertext too short");
        }
        char version = (char) all[0];
        if (IEncryptManager.AES_CBC_BINARY != param.getEncryptType(version)) {
            throw new GeneralSecurityException("unsupport decrypter type");
        }
        Cipher c = Cipher.getInstance(padding);
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(param.getSecret(version), "AES"), new IvParameterSpec(all, 1, 16));
        return c.doFinal(all, 17, all.length - 17);
    }
}
