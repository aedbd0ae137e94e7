package com.huawei.common.util;

import android.content.Context;

/** The device's id and region as the network clients report them. */
public final class NetworkUtils {

  private NetworkUtils() {
  }

  public static String getDeviceId(Context context) {
    return DateUtil.getDeviceId(context);
  }

  public static boolean isInChina(Context context) {
    return DateUtil.isInChina(context);
  }
}
