/*
 * Static, process-wide holders for the BtSocialApi implementation and the main activity; both
 * start null, and mainActivity, being public, can also be written directly.
 */
package com.huawei.btsocialshare;

import android.app.Activity;

/**
 * Holds the social API implementation and the main activity.
 */
public class BtSDKSocialApi {

  public static Activity mainActivity;

  public static BtSocialApi btSocialApi = null;

  public static void setBtSocialApi(BtSocialApi btSocialApi) {
    BtSDKSocialApi.btSocialApi = btSocialApi;
  }

  public static Activity getMainActivity() {
    return mainActivity;
  }

  public static void setMainActivity(Activity activity) {
    mainActivity = activity;
  }
}
