package com.huawei.achievement.language;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The device's language has changed: the achievement texts follow it.
 */
public class LanguageResReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            LanguageResHelper.getInstance(context).update();
        }
    }
}
