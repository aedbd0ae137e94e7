/*
 * Stand-in for the account (sign-in) service that trades a sign-in ticket for an access token.
 * It answers from the account signed in on the phone (the AccountHelper stand-in): a ticket that
 * is that account's unexpired token, for its user id, gets the token and the seconds it still
 * holds; anything else completes at once with "success" false. The readers take their values
 * from that Bundle.
 */
package com.huawei.common.account;

import android.content.Context;
import android.os.Bundle;

import com.huawei.account.AccountHelper;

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
    String token = AccountHelper.getAccessToken(context);
    int expiresIn = AccountHelper.getExpiresIn(context);
    boolean valid = token != null && token.equals(ticket) && expiresIn > 0
        && AccountHelper.getUserId(context).equals(userId);
    result.putBoolean(KEY_SUCCESS, valid);
    if (valid) {
      result.putString(KEY_USER_ID, userId);
      result.putString(KEY_ACCESS_TOKEN, token);
      result.putInt(KEY_EXPIRES_IN, expiresIn);
    }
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
