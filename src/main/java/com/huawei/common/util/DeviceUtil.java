/*
 * Wraps one private preferences file so screens and services read and write shared device,
 * firmware, update, account and switch state by key. Getters fall back to a fixed default when a
 * key was never written, and setters write through apply, so a new value is visible to the next
 * read in this process before it reaches disk. Several public names map onto one key, so a write
 * under one name shows up under its synonyms. The cloud switch lives in system settings through
 * SettingsUtil, and the access token and login state in the login store.
 */
package com.huawei.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.io.File;

/**
 * The device and app state that the screens and services share, kept in the "device_util"
 * preferences. A value written under one name is read back under the names that mean the same
 * thing (for example setSelectDeviceType and getSelectedDeviceType).
 */
public final class DeviceUtil {

  /**
   * Package-visible so CommonUtil.refreshState can read about_page_shown, which setAboutPageOpen
   * writes, from this same file.
   */
  static final String PREFS = "device_util";

  private DeviceUtil() {
  }

  /**
   * Looked up by name on each call; the platform returns one instance per name within the process,
   * so all these calls share one in-memory copy.
   */
  private static SharedPreferences prefs(Context context) {
    return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
  }

  private static String getString(Context context, String key, String def) {
    return prefs(context).getString(key, def);
  }

  private static void putString(Context context, String key, String value) {
    // apply returns before the disk write finishes, yet later reads in this process see the value
    // at once; a null value removes the key, so the getter then returns its default.
    prefs(context).edit().putString(key, value).apply();
  }

  private static int getInt(Context context, String key, int def) {
    return prefs(context).getInt(key, def);
  }

  private static void putInt(Context context, String key, int value) {
    prefs(context).edit().putInt(key, value).apply();
  }

  private static boolean getBoolean(Context context, String key, boolean def) {
    return prefs(context).getBoolean(key, def);
  }

  private static void putBoolean(Context context, String key, boolean value) {
    prefs(context).edit().putBoolean(key, value).apply();
  }

  // Analytics and consent
  public static boolean getAnalyticsSwitch(Context context, boolean def) {
    // The caller's default applies until a value is stored; isGoogleAnalyticsEnabled and
    // setGoogleAnalyticsEnabled use this same key.
    return getBoolean(context, "analytics_switch", def);
  }

  public static boolean isGoogleAnalyticsEnabled(Context context, boolean def) {
    return getAnalyticsSwitch(context, def);
  }

  public static void setGoogleAnalyticsEnabled(Context context, boolean enabled) {
    putBoolean(context, "analytics_switch", enabled);
  }

  public static boolean isAgree(Context context) {
    // False until user_agree has been stored.
    return getBoolean(context, "user_agree", false);
  }

  // Device selection and connection
  public static int getDeviceType(Context context) {
    return getSelectDeviceType(context);
  }

  public static void setDeviceType(Context context, int type) {
    setSelectDeviceType(context, type);
  }

  public static int getSelectDeviceType(Context context) {
    // -1 when no type was ever stored, which DateUtil.getSelectDeviceTypeName turns into the scan
    // prompt; getDeviceType, getSelectedDeviceType and setDeviceType use this same key.
    return getInt(context, "select_device_type", -1);
  }

  public static int getSelectedDeviceType(Context context) {
    return getSelectDeviceType(context);
  }

  public static void setSelectDeviceType(Context context, int type) {
    putInt(context, "select_device_type", type);
  }

  public static int getSelectTempDeviceType(Context context) {
    // A separate key, also -1 when unset, so writing it leaves the selected type unchanged.
    return getInt(context, "select_temp_device_type", -1);
  }

  public static void setSelectTempDeviceType(Context context, int type) {
    putInt(context, "select_temp_device_type", type);
  }

  public static int getDeviceState(Context context) {
    // setState writes this key; 0 until then.
    return getInt(context, "device_state", 0);
  }

  public static void setState(Context context, int state) {
    putInt(context, "device_state", state);
  }

  /** The band's address, which the phone service keeps as its imei. */
  public static String getDeviceMac(Context context) {
    // Shares the imei key, so setDeviceAddress, setImei, getImei and getDeviceImei all see one
    // value, and DateUtil.getDeviceId returns it before falling back to ANDROID_ID.
    return getImei(context);
  }

  public static void setDeviceAddress(Context context, String address) {
    setImei(context, address);
  }

  public static void setDeviceName(Context context, String name) {
    putString(context, "device_name", name);
  }

  public static void setDeviceConfig(Context context, String config) {
    putString(context, "device_config", config);
  }

  public static void setPrivacyInfo(Context context, String info) {
    putString(context, "privacy_info", info);
  }

  public static String getDeviceKey(Context context) {
    // "" when nothing was stored; getDeviceIdentifier returns the same value.
    return getString(context, "connected_device_key", "");
  }

  public static void setConnectedDeviceKey(Context context, String key) {
    putString(context, "connected_device_key", key);
  }

  public static String getDeviceIdentifier(Context context) {
    return getDeviceKey(context);
  }

  public static void setDeviceConnected(Context context, boolean connected) {
    // setUpConnected writes this same key; device_disconnected is a separate key that this call
    // leaves unchanged.
    putBoolean(context, "device_connected", connected);
  }

  public static void setUpConnected(Context context, boolean connected) {
    setDeviceConnected(context, connected);
  }

  public static void setDeviceDisconnected(Context context, boolean disconnected) {
    putBoolean(context, "device_disconnected", disconnected);
  }

  public static boolean isDisconnectDeviceFromUser(Context context) {
    return getBoolean(context, "disconnect_device_from_user", false);
  }

  public static void setDisconnectDeviceFromUser(Context context, boolean value) {
    putBoolean(context, "disconnect_device_from_user", value);
  }

  public static void setDeviceSelected(Context context, boolean selected) {
    putBoolean(context, "device_selected", selected);
  }

  public static void setDeviceVerified(Context context, boolean verified) {
    putBoolean(context, "device_verified", verified);
  }

  public static void setNeedSwitchDevice(Context context, boolean value) {
    putBoolean(context, "need_switch_device", value);
  }

  public static String getDeviceImei(Context context) {
    return getImei(context);
  }

  public static String getImei(Context context) {
    return getString(context, "imei", "");
  }

  public static void setImei(Context context, String imei) {
    putString(context, "imei", imei);
  }

  public static boolean isChinaDevice(Context context) {
    // Reads the configuration rather than preferences, comparing the country without regard to
    // case.
    return "CN".equalsIgnoreCase(context.getResources().getConfiguration().locale.getCountry());
  }

  public static int getScreenWidth(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels;
  }

  public static void showToast(Context context, String msg) {
    // Toast needs a thread with a Looper, normally the main thread, to be created and shown.
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
  }

  // Band firmware and its upgrade
  public static String getDeviceVersion(Context context) {
    // "" until a version is stored; getBandVersion reads this same key.
    return getString(context, "band_version", "");
  }

  public static String getBandVersion(Context context) {
    return getDeviceVersion(context);
  }

  public static void setDeviceVersion(Context context, String version) {
    putString(context, "band_version", version);
  }

  public static String getNewBandVersion(Context context) {
    return getString(context, "new_band_version", "");
  }

  public static String getNewBandSoftwareVersion(Context context) {
    return getNewBandVersion(context);
  }

  public static String getNewBandSoftwareSize(Context context) {
    return getString(context, "new_band_size", "");
  }

  public static boolean getNewBandSoftwareVersionFlag(Context context) {
    return getBoolean(context, "new_band_version_flag", false);
  }

  /** Keeps the band software's newest version found and its size; null when nothing is newer. */
  public static void setNewBandSoftwareVersion(Context context, String version, String size) {
    // A null version is stored as "" and clears the flag, so the flag tells whether a newer
    // version is on offer: ("2.1", "3MB") sets it true, (null, null) sets it false; a null size
    // removes its key, so getNewBandSoftwareSize then gives "".
    putString(context, "new_band_version", version == null ? "" : version);
    putString(context, "new_band_size", size);
    putBoolean(context, "new_band_version_flag", version != null);
  }

  public static String getUpdateNoteVersion(Context context) {
    return getString(context, "update_note_version", "");
  }

  public static String getUpdateNoteSize(Context context) {
    return getString(context, "update_note_size", "");
  }

  public static boolean getFirmwareUpgradeStatus(Context context) {
    // isUpgrading reads this same key; false until setUpgrading(true).
    return getBoolean(context, "upgrading", false);
  }

  public static boolean isUpgrading(Context context) {
    return getFirmwareUpgradeStatus(context);
  }

  public static void setUpgrading(Context context, boolean upgrading) {
    putBoolean(context, "upgrading", upgrading);
  }

  public static void setIgnoreVersion(Context context, String version) {
    putString(context, "ignore_version", version);
  }

  public static void setFirmwareAutoCheck(Context context, boolean value) {
    putBoolean(context, "firmware_auto_check", value);
  }

  /** The file that a downloaded band firmware is kept in. */
  public static String getFirmwareStorePath(Context context) {
    // Only builds the path under the app's files directory; the firmware directory is not created
    // here. getDfuPath and getDfuFilePath return this same path, so the download and the upgrade
    // use one file.
    return new File(new File(context.getFilesDir(), "firmware"), "firmware.bin").getAbsolutePath();
  }

  /** The downloaded band firmware that the upgrade sends to the band. */
  public static String getDfuPath(Context context) {
    return getFirmwareStorePath(context);
  }

  public static String getDfuFilePath(Context context) {
    return getDfuPath(context);
  }

  public static String getBandAutoCheckTime(Context context) {
    // The check and maintenance times below are kept as the text callers pass in, "" until first
    // stored; this class neither parses nor compares them.
    return getString(context, "band_auto_check_time", "");
  }

  public static void setBandAutoCheckTime(Context context, String time) {
    putString(context, "band_auto_check_time", time);
  }

  public static String getLastBandCheckTime(Context context) {
    return getString(context, "last_band_check_time", "");
  }

  public static void setLastBandCheckTime(Context context, String time) {
    putString(context, "last_band_check_time", time);
  }

  public static String getLastCheckTime(Context context) {
    return getString(context, "last_check_time", "");
  }

  public static void saveLastCheckTime(Context context, String time) {
    putString(context, "last_check_time", time);
  }

  public static String getLastMaintenanceTime(Context context) {
    return getString(context, "last_maintenance_time", "");
  }

  public static void setLastMaintenanceTime(Context context, String time) {
    putString(context, "last_maintenance_time", time);
  }

  public static int getMaintenanceFailCount(Context context) {
    // 0 until a count is stored; setMaintenanceFailCount replaces the value rather than adding to
    // it.
    return getInt(context, "maintenance_fail_count", 0);
  }

  public static void setMaintenanceFailCount(Context context, int count) {
    putInt(context, "maintenance_fail_count", count);
  }

  // App self-update
  public static String getNewAppVersionCode(Context context) {
    return getString(context, "new_app_version_code", "");
  }

  public static void setNewAppVersionCode(Context context, String code) {
    putString(context, "new_app_version_code", code);
  }

  public static int getRequiredAppVersion(Context context) {
    try {
      // saveMinAppCode stores text that is parsed here: "1203" gives 1203, while "" or "abc" throw
      // NumberFormatException and give 0, as does a missing key through its "0" default.
      return Integer.parseInt(getString(context, "min_app_code", "0"));
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  public static void saveMinAppCode(Context context, String code) {
    putString(context, "min_app_code", code);
  }

  public static void saveForcedUpdate(Context context, String value) {
    // saveForcedUpdate, saveAppForcedUpdate and setForceUpdateFlag all write app_forced_update,
    // which getForceUpdateFlag reads.
    setForceUpdateFlag(context, value);
  }

  public static String getForceUpdateFlag(Context context) {
    return getString(context, "app_forced_update", "");
  }

  public static void setForceUpdateFlag(Context context, String value) {
    putString(context, "app_forced_update", value);
  }

  public static void saveAppForcedUpdate(Context context, String value) {
    setForceUpdateFlag(context, value);
  }

  public static void setAppDownloading(Context context, boolean downloading) {
    putBoolean(context, "app_downloading", downloading);
  }

  public static void saveAppVersion(Context context, int version) {
    // setLastAppVersion writes this same key.
    putInt(context, "app_version", version);
  }

  public static void setLastAppVersion(Context context, int version) {
    saveAppVersion(context, version);
  }

  public static void setAboutPageOpen(Context context, boolean open) {
    // setAboutPageShown writes this same key.
    putBoolean(context, "about_page_shown", open);
  }

  public static void setAboutPageShown(Context context, boolean shown) {
    setAboutPageOpen(context, shown);
  }

  // Account
  /** The signed-in account's access token, as the sign-in stored it. */
  public static String getAccessToken(Context context) {
    // Read from the login store, not these preferences; getLoginToken returns the same value.
    return com.huawei.bone.db.BOneDBUtil.getAccessToken(context);
  }

  public static String getLoginToken(Context context) {
    return getAccessToken(context);
  }

  public static String getSessionId(Context context) {
    return getString(context, "session_id", "");
  }

  /**
   * 1 while a user is signed in (the login state the sign-in keeps), or, where the app offers no
   * sign-in, once the user has filled in the profile; else 0.
   */
  public static int getUserStatus(Context context) {
    // The conditional covers the whole OR: signed in gives 1; otherwise 1 only where
    // DateUtil.isSupportLogin is false and has_user_info is true. A FR locale, signed out, with a
    // filled profile gives 1; a US locale, signed out, gives 0.
    return com.huawei.bone.db.BOneDBUtil.getLoginState(context)
        || (!DateUtil.isSupportLogin(context) && hasUserInfo(context)) ? 1 : 0;
  }

  public static void setLoginFlag(Context context, boolean value) {
    putBoolean(context, "login_flag", value);
  }

  public static void setLoginEnabled(Context context, boolean value) {
    putBoolean(context, "login_enabled", value);
  }

  public static void setNeedRelogin(Context context, boolean value) {
    putBoolean(context, "need_relogin", value);
  }

  public static boolean isOldUser(Context context) {
    return getBoolean(context, "old_user", false);
  }

  public static void setOldUser(Context context, boolean value) {
    putBoolean(context, "old_user", value);
  }

  public static boolean hasUserInfo(Context context) {
    return getBoolean(context, "has_user_info", false);
  }

  public static void setHasUserInfo(Context context, boolean value) {
    putBoolean(context, "has_user_info", value);
  }

  public static boolean hasSetGoal(Context context) {
    return getBoolean(context, "has_set_goal", false);
  }

  public static void setHasSetGoal(Context context, boolean value) {
    putBoolean(context, "has_set_goal", value);
  }

  public static String getDefaultSetting(Context context) {
    return getString(context, "default_setting", "");
  }

  // Switches
  public static boolean isCloudServiceOn(Context context) {
    // Only the text "1" means on, so a missing or other value reads as off; setCloudSwitch writes
    // "1" or "0".
    return "1".equals(SettingsUtil.getString(context.getContentResolver(), "bx_cloud_switch_value"));
  }

  public static void setCloudSwitch(Context context, boolean on) {
    SettingsUtil.putString(context.getContentResolver(), "bx_cloud_switch_value", on ? "1" : "0");
  }

  public static boolean isCloudServiceUserInfoOn(Context context) {
    // This switch reads as on until false is stored; collect_fitness_data and start_page_enabled
    // also default to true, while the other switches here default to false.
    return getBoolean(context, "cloud_user_info", true);
  }

  public static void setCloudUserInfoSwitch(Context context, boolean on) {
    putBoolean(context, "cloud_user_info", on);
  }

  public static boolean isCollectFitnessDataFromBandOn(Context context) {
    return getBoolean(context, "collect_fitness_data", true);
  }

  public static void setCollectFitnessDataOn(Context context, boolean on) {
    putBoolean(context, "collect_fitness_data", on);
  }

  public static boolean isPhoneStepCounterEnabled(Context context) {
    return getBoolean(context, "phone_step_counter", false);
  }

  public static void setPhoneStepCounterEnabled(Context context, boolean enabled) {
    putBoolean(context, "phone_step_counter", enabled);
  }

  public static boolean isShareToHealthEnabled(Context context) {
    return getBoolean(context, "share_to_health", false);
  }

  public static boolean getAntiLostSwitch(Context context) {
    return getBoolean(context, "anti_lost_switch", false);
  }

  public static void setAntiLostSwitch(Context context, boolean on) {
    putBoolean(context, "anti_lost_switch", on);
  }

  public static boolean needAuthorizeQQHealth(Context context) {
    return getBoolean(context, "need_authorize_qq_health", false);
  }

  public static void setNeedAuthorizeQQHealth(Context context, boolean value) {
    putBoolean(context, "need_authorize_qq_health", value);
  }

  public static boolean isNotFirstLaunch(Context context) {
    return getBoolean(context, "not_first_launch", false);
  }

  public static boolean isStartPageEnabled(Context context) {
    return getBoolean(context, "start_page_enabled", true);
  }

  public static boolean isStartPageForbidden(Context context) {
    return getBoolean(context, "start_page_forbidden", false);
  }

  // Sync and navigation
  public static int getSyncDataStatus(Context context) {
    // 0 until a status is stored; sync_mode also defaults to 0.
    return getInt(context, "sync_data_status", 0);
  }

  public static void setSyncDataStatus(Context context, int status) {
    putInt(context, "sync_data_status", status);
  }

  public static int getSyncMode(Context context) {
    return getInt(context, "sync_mode", 0);
  }

  public static void setSyncMode(Context context, int mode) {
    putInt(context, "sync_mode", mode);
  }

  public static void setSyncFlag(Context context, boolean flag) {
    putBoolean(context, "sync_flag", flag);
  }

  /**
   * navigation_flag and tab_flag are stored as ints while sync_flag is a boolean; reading a key
   * with the wrong typed getter throws ClassCastException.
   */
  public static void setNavigationFlag(Context context, int flag) {
    putInt(context, "navigation_flag", flag);
  }

  public static void setTabFlag(Context context, int flag) {
    putInt(context, "tab_flag", flag);
  }
}
