package com.huawei.common.helper;

import android.content.Context;

import com.huawei.common.util.DeviceUtil;

/** The code of the device type the user chose (DeviceUtil's selected device type). */
public final class DeviceInfoUtil {

  private DeviceInfoUtil() {
  }

  public static int getDeviceTypeCode(Context context) {
    return DeviceUtil.getSelectDeviceType(context);
  }
}
