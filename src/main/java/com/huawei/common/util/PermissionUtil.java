/*
 * Checks permissions live through the Context and keeps a separate storage flag that callers set
 * after a permission request and read later; the three setters write the same flag.
 */
package com.huawei.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether the app holds a permission, and the storage permission's last known state. */
public final class PermissionUtil {

  /**
   * volatile so a value set on one thread is seen by readers on others; false until a setter runs.
   */
  private static volatile boolean storageGranted = false;

  private PermissionUtil() {
  }

  public static boolean checkPermission(Context context, String permission) {
    return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
  }

  public static boolean hasPermission(Context context, String permission) {
    return checkPermission(context, permission);
  }

  public static void setStorageGranted(boolean granted) {
    storageGranted = granted;
  }

  public static void setPermissionState(boolean granted) {
    setStorageGranted(granted);
  }

  public static void setPermissionResult(boolean granted) {
    setStorageGranted(granted);
  }

  public static boolean isStorageGranted() {
    return storageGranted;
  }
}
