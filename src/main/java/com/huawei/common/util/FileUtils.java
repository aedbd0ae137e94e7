package com.huawei.common.util;

import android.os.Environment;

import java.io.File;

/** Folders on the external storage. */
public final class FileUtils {

  private FileUtils() {
  }

  /** The external storage folder; null when no storage is mounted. */
  public static File getExternalStorageDirectory() {
    if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
      return null;
    }
    return Environment.getExternalStorageDirectory();
  }

  /** Makes the folder (and its parents); true when it exists afterwards. */
  public static boolean createDir(String path) {
    if (path == null) {
      return false;
    }
    File dir = new File(path);
    return dir.isDirectory() || dir.mkdirs();
  }
}
