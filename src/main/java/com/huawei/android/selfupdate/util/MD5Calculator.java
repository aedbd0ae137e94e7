/*
 * Turns a digest into 32 lower-case hex characters, two per byte. The file variant reads in 8 KB
 * blocks, so the whole file is never held in memory, and both return null instead of throwing.
 */
package com.huawei.android.selfupdate.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests as lower-case hex: of a text (UTF-8) and of a file. */
public final class MD5Calculator {

  private MD5Calculator() {
  }

  private static String hex(byte[] digest) {
    StringBuilder sb = new StringBuilder(digest.length * 2);
    for (byte b : digest) {
      // Masking with 0xFF keeps a negative byte from sign-extending, so -85 gives "ab" rather than
      // "ffffffab"; %02x keeps the leading zero, so 5 gives "05".
      sb.append(String.format("%02x", b & 0xFF));
    }
    return sb.toString();
  }

  public static String getMD5Value(String text) {
    if (text == null) {
      return null;
    }
    try {
      return hex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
    } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
      return null;
    }
  }

  /** The MD5 of the file's bytes; null when it cannot be read. */
  public static String getFileMD5(String path) {
    if (path == null) {
      return null;
    }
    // The stream is closed on every path; a missing or unreadable file ends as null.
    try (InputStream in = new FileInputStream(path)) {
      MessageDigest md = MessageDigest.getInstance("MD5");
      byte[] buf = new byte[8192];
      int n;
      while ((n = in.read(buf)) > 0) {
        md.update(buf, 0, n);
      }
      return hex(md.digest());
    } catch (IOException | NoSuchAlgorithmException e) {
      return null;
    }
  }
}
