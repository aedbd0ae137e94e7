/*
 * Refreshes the main screen's fragments through a static MainActivity call whenever a broadcast it
 * is registered for arrives.
 */
package com.huawei.bone.service.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.bone.ui.MainActivity;

public class SocialReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        MainActivity.refreshFragments();
    }
}
