/*
 * Stand-in for the push service's receiver base class (com.huawei.android.pushagent). No push
 * service is part of this build: getToken asks for nothing, and a subclass hears only the
 * broadcasts that are sent to it ("com.huawei.android.push.intent.REGISTRATION" with a "token"
 * extra, "com.huawei.android.push.intent.RECEIVE" with a "msg_data" byte array and "ext_data").
 */
package com.huawei.android.pushagent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushReceiver extends BroadcastReceiver {

  public static final String ACTION_TOKEN = "com.huawei.android.push.intent.REGISTRATION";
  public static final String ACTION_PUSH_MESSAGE = "com.huawei.android.push.intent.RECEIVE";
  public static final String ACTION_PUSH_STATE = "com.huawei.intent.action.PUSH_STATE";

  /** Asks the push service for this app's token; without the service nothing comes back. */
  public static void getToken(Context context) {
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent == null) {
      return;
    }
    String action = intent.getAction();
    if (ACTION_TOKEN.equals(action)) {
      Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
      onToken(context, intent.getStringExtra("token"), extras);
    } else if (ACTION_PUSH_MESSAGE.equals(action)) {
      onPushMsg(context, intent.getByteArrayExtra("msg_data"), intent.getStringExtra("ext_data"));
    } else if (ACTION_PUSH_STATE.equals(action)) {
      onPushState(context, intent.getBooleanExtra("push_state", false));
    }
  }

  public void onToken(Context context, String token) {
  }

  public void onToken(Context context, String token, Bundle extras) {
    onToken(context, token);
  }

  public void onPushMsg(Context context, byte[] msg, String extMessage) {
  }

  public void onPushState(Context context, boolean pushState) {
  }
}
