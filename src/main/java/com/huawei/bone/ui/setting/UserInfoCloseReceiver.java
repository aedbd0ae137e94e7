package com.huawei.bone.ui.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the user info screen when the app asks its screens to close
 * ("com.huawei.bone.CloseActivityBroadcast").
 */
class UserInfoCloseReceiver extends BroadcastReceiver {

    private final UserInfoActivity activity;

    UserInfoCloseReceiver(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.huawei.bone.CloseActivityBroadcast".equals(intent.getAction())) {
            activity.finish();
        }
    }
}
