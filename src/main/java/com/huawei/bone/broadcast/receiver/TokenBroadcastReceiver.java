/*
 * On a token-invalidation broadcast, logs the exception code and, if
 * DateUtil.shouldShowTokenExpire allows, clears user data and opens TokenExpireDialog with
 * TOKEN_EXPIRE set. The switch has only a default branch, so every exception code, including the
 * -1 given when the extra is missing, takes the same path.
 */
package com.huawei.bone.broadcast.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.bone.ui.login.LogoutActivity;
import com.huawei.bone.ui.login.TokenExpireDialog;
import com.huawei.common.util.DateUtil;
import com.huawei.common.util.LogUtil;

public class TokenBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtil.debugWithoutContext("TokenBroadcastReceiver", new String[]{"mReceiver: action = " + action});
        if ("com_huawei_healthcloud_hw_data_request_action_token_invalidation".equals(action)) {
            int exceptionCode = intent.getIntExtra("EXCEPTION_CODE", -1);
            switch (exceptionCode) {
                default:
                    LogUtil.debugWithoutContext("TokenBroadcastReceiver", new String[]{"mReceiver: ACTION_TOKEN_INVALIDATION CODE = " + exceptionCode});
                    if (DateUtil.shouldShowTokenExpire(context)) {
                        LogoutActivity.clearUserData(context);
                        // The dialog is started from a receiver context, which has no task of its
                        // own, so the new-task flag set next is needed for startActivity to
                        // succeed.
                        Intent intent2 = new Intent(context, TokenExpireDialog.class);
                        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
                        intent2.setFlags(805306368);
                        intent2.putExtra("TOKEN_EXPIRE", true);
                        context.startActivity(intent2);
                        return;
                    }
                    return;
            }
        }
    }
}
