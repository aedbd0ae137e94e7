package com.huawei.android.selfupdate.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts what the version check sends of the phone's identity (its IMEI) with the update
 * server's RSA public key, which comes from the setting "selfupdate.rsa_public_key" (Base64 of
 * the X.509 key). Without that key nothing is sent: encrypt gives null.
 */
public final class RsaEncryptor {

  public static final String KEY_SETTING = "selfupdate.rsa_public_key";

  private RsaEncryptor() {
  }

  public static String encrypt(String text) {
    String keyText = System.getProperty(KEY_SETTING);
    if (text == null || keyText == null || keyText.isEmpty()) {
      return null;
    }
    try {
      PublicKey key = KeyFactory.getInstance("RSA")
          .generatePublic(new X509EncodedKeySpec(Base64.decode(keyText, Base64.DEFAULT)));
      Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
      cipher.init(Cipher.ENCRYPT_MODE, key);
      return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    } catch (Exception e) {
      return null;
    }
  }
}
