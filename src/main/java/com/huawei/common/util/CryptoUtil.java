package com.huawei.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the app's stored secrets (tokens, user data) with AES-GCM under a random key made once
 * for this install and kept in the app's private preferences. The text form is Base64 of the
 * 12-byte nonce followed by the cipher text.
 */
public final class CryptoUtil {

  private static final String PREFS = "crypto_util";
  private static final String KEY = "aes_key";

  private CryptoUtil() {
  }

  private static synchronized byte[] key(Context context) {
    SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    String stored = prefs.getString(KEY, null);
    if (stored != null) {
      return Base64.decode(stored, Base64.NO_WRAP);
    }
    byte[] key = new byte[16];
    new SecureRandom().nextBytes(key);
    prefs.edit().putString(KEY, Base64.encodeToString(key, Base64.NO_WRAP)).commit();
    return key;
  }

  /** The cipher text of text; null for null or when encryption fails. */
  public static String encrypt(Context context, String text) {
    if (text == null) {
      return null;
    }
    try {
      return seal(context, text);
    } catch (GeneralSecurityException e) {
      LogUtil.error("CryptoUtil", "encrypt ", e.getMessage());
      return null;
    }
  }

  /** The text that encrypt gave cipherText; null when it was not made by this install's key. */
  public static String decrypt(Context context, String cipherText) {
    if (cipherText == null) {
      return null;
    }
    try {
      return open(context, cipherText);
    } catch (GeneralSecurityException e) {
      LogUtil.error("CryptoUtil", "decrypt ", e.getMessage());
      return null;
    }
  }

  private static String seal(Context context, String text) throws GeneralSecurityException {
    byte[] nonce = new byte[12];
    new SecureRandom().nextBytes(nonce);
    Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
    cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key(context), "AES"), new GCMParameterSpec(128, nonce));
    byte[] sealed = cipher.doFinal(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    byte[] out = new byte[nonce.length + sealed.length];
    System.arraycopy(nonce, 0, out, 0, nonce.length);
    System.arraycopy(sealed, 0, out, nonce.length, sealed.length);
    return Base64.encodeToString(out, Base64.NO_WRAP);
  }

  private static String open(Context context, String cipherText) throws GeneralSecurityException {
    byte[] in;
    try {
      in = Base64.decode(cipherText, Base64.NO_WRAP);
    } catch (IllegalArgumentException e) {
      throw new GeneralSecurityException("not Base64", e);
    }
    if (in.length < 12 + 16) {
      throw new GeneralSecurityException("too short");
    }
    Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
    cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key(context), "AES"), new GCMParameterSpec(128, in, 0, 12));
    byte[] plain = cipher.doFinal(in, 12, in.length - 12);
    return new String(plain, java.nio.charset.StandardCharsets.UTF_8);
  }
}
