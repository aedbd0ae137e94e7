package com.huawei.common.utils;

import android.content.Context;

import com.huawei.common.util.DeviceUtil;

/** The code of the connected device type (DeviceUtil's device type; -1 for none). */
public final class DeviceTypeUtil {

  private DeviceTypeUtil() {
  }

  public static int getDeviceCode(Context context) {
    return DeviceUtil.getDeviceType(context);
  }
}
