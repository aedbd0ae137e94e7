package com.huawei.common.device.util;

import android.content.Context;

import com.huawei.common.util.DateUtil;

/** The name of the device type the user chose ("B1", "N1", ...; "" for none). */
public final class DeviceInfoUtils {

  private DeviceInfoUtils() {
  }

  public static String getDeviceName(Context context) {
    return DateUtil.getSelectDeviceTypeName(context);
  }
}
