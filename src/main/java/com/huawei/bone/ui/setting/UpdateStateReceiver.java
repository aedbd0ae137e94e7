package com.huawei.bone.ui.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the app update service's state broadcasts to the update screen.
 */
class UpdateStateReceiver extends BroadcastReceiver {

    private final AppUpdateActivity activity;

    UpdateStateReceiver(AppUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppUpdateActivity.onUpdateStateReceived(activity, intent);
    }
}
