/*
 * Stand-in for the account (sign-in) service's callback: it hands back the result Bundle of an
 * access-token request. Part of the TokenHelper stand-in.
 */
package com.huawei.common.account;

import android.os.Bundle;

public interface TokenCallback {
  void onComplete(Bundle bundle);
}
