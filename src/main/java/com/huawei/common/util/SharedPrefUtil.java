/*
 * Device type calls pass through to DeviceUtil, while the sync and WeChat values live in this
 * class's own private preferences file; each write uses apply, so it reaches disk in the
 * background but is visible to reads in this process at once.
 */
package com.huawei.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The login screen's state: chosen device, sync progress and the WeChat sign-in code. */
public final class SharedPrefUtil {

  private static final String PREFS = "shared_pref_util";

  private SharedPrefUtil() {
  }

  private static SharedPreferences prefs(Context context) {
    return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
  }

  /**
   * Reads and writes the chosen device through DeviceUtil, not this class's preferences file.
   */
  public static int getDeviceType(Context context) {
    return DeviceUtil.getSelectDeviceType(context);
  }

  public static void setSelectedDevice(Context context, int type) {
    DeviceUtil.setSelectDeviceType(context, type);
  }

  /**
   * This class only writes data_synced, switch_user and sync_progress; it has no getters for them.
   */
  public static void setDataSynced(Context context, boolean synced) {
    prefs(context).edit().putBoolean("data_synced", synced).apply();
  }

  public static void setSwitchUserFlag(Context context, boolean flag) {
    prefs(context).edit().putBoolean("switch_user", flag).apply();
  }

  public static void setSyncProgress(Context context, int progress) {
    prefs(context).edit().putInt("sync_progress", progress).apply();
  }

  /**
   * Returns "" when no code has been stored.
   */
  public static String getWeChatCode(Context context) {
    return prefs(context).getString("wechat_code", "");
  }

  public static void setWeChatCode(Context context, String code) {
    prefs(context).edit().putString("wechat_code", code).apply();
  }

  public static String getWeChatOpenId(Context context) {
    return prefs(context).getString("wechat_open_id", "");
  }

  public static void setWeChatOpenId(Context context, String openId) {
    prefs(context).edit().putString("wechat_open_id", openId).apply();
  }
}
