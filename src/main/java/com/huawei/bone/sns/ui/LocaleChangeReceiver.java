package com.huawei.bone.sns.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The language changed: the friends screen closes, so that it is made again in the new language.
 */
class LocaleChangeReceiver extends BroadcastReceiver {

    private final SNS_MainActivity activity;

    LocaleChangeReceiver(SNS_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            activity.finish();
        }
    }
}
