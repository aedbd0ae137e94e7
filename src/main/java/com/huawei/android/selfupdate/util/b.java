package com.huawei.android.selfupdate.util;

/** The file MD5 (MD5Calculator.getFileMD5) under the short name one caller uses. */
public final class b {

  private b() {
  }

  public static String a(String path) {
    return MD5Calculator.getFileMD5(path);
  }
}
