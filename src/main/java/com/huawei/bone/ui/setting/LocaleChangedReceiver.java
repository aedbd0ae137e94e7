package com.huawei.bone.ui.setting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Rebuilds a settings list when the language changes, so its rows show the new strings.
 */
class LocaleChangedReceiver extends BroadcastReceiver {

    private final Activity activity;

    LocaleChangedReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            activity.recreate();
        }
    }
}
