package com.huawei.common.config;

import android.content.Context;

import com.huawei.common.util.DeviceUtil;

/**
 * Gives the ConfigInfo of the device the user chose: counting steps on the phone (type 100) gives
 * sport data only; a band gives sport and sleep, and the Gemini band (type 6) heart rate too.
 */
public final class ConfigManager {

  private static ConfigManager instance;
  private final Context context;

  private ConfigManager(Context context) {
    this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
  }

  public static synchronized ConfigManager getInstance(Context context) {
    if (instance == null) {
      instance = new ConfigManager(context);
    }
    return instance;
  }

  public ConfigInfo getConfigInfo() {
    int type = DeviceUtil.getSelectDeviceType(context);
    if (type == 100) {
      return new ConfigInfo(true, false, false);
    }
    return new ConfigInfo(true, true, type == 6);
  }
}
