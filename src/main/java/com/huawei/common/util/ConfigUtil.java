package com.huawei.common.util;

import android.content.Context;

/**
 * Encrypts content that the app stores or uploads (CryptoUtil, this install's key) and turns it
 * back. Values that the code carries in hidden form are not decoded in this build: decrypt and
 * getValue give "" for anything that this install did not encrypt.
 */
public final class ConfigUtil {

  private ConfigUtil() {
  }

  public static String encrypt(Context context, String content) {
    String result = CryptoUtil.encrypt(context, content);
    return result == null ? "" : result;
  }

  public static String decrypt(Context context, String cipherText) {
    String result = CryptoUtil.decrypt(context, cipherText);
    return result == null ? "" : result;
  }

  public static String convert(Context context, String cipherText) {
    return decrypt(context, cipherText);
  }

  public static String getValue(Context context, String cipherText) {
    return decrypt(context, cipherText);
  }
}
