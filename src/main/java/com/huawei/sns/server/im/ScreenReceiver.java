/*
 * Writes the screen-on and screen-off broadcasts straight into IMCoreService's screenState field.
 */
package com.huawei.sns.server.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps IMCoreService's screen state: on or off.
 */
final class ScreenReceiver extends BroadcastReceiver {
    private final IMCoreService service;

    ScreenReceiver(IMCoreService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only these two actions change the field; any other action leaves the last known state,
        // so the service always sees the most recent screen event received.
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            service.screenState = Screen_State.Screen_On;
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            service.screenState = Screen_State.Screen_Off;
        }
    }
}
