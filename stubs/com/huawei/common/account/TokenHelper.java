/*
 * Stand-in for the account (sign-in) service that trades a sign-in ticket for an access token.
 * No sign-in service is part of this build: every request completes at once with a result that
 * says it failed ("success" false), and the readers take their values from that Bundle.
 */
package com.huawei.common.account;

import android.content.Context;
import android.os.Bundle;

public final class TokenHelper {

  public static final String KEY_SUCCESS = "success";
  public static final String KEY_USER_ID = "userId";
  public static final String KEY_ACCESS_TOKEN = "accessToken";
  public static final String KEY_EXPIRES_IN = "expiresIn";

  private TokenHelper() {
  }

  public static void requestAccessToken(String ticket, String userId, String appKey, String deviceId,
      String packageName, TokenCallback callback, Context context) {
    Bundle result = new Bundle();
    result.putBoolean(KEY_SUCCESS, false);
    if (callback != null) {
      callback.onComplete(result);
    }
  }

  public static boolean isSuccess(Bundle bundle) {
    return bundle != null && bundle.getBoolean(KEY_SUCCESS, false);
  }

  public static String getUserId(Bundle bundle) {
    return bundle == null ? null : bundle.getString(KEY_USER_ID);
  }

  public static String getAccessToken(Bundle bundle) {
    return bundle == null ? null : bundle.getString(KEY_ACCESS_TOKEN);
  }

  public static int getExpiresIn(Bundle bundle) {
    return bundle == null ? 0 : bundle.getInt(KEY_EXPIRES_IN, 0);
  }
}
