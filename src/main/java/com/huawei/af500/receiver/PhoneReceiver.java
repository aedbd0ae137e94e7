package com.huawei.af500.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.huawei.af500.service.PhoneAlarm;
import com.huawei.common.util.LogUtil;

/**
 * Reacts to the phone call state (ringing, off-hook, idle), which it passes to the shared RemindDb
 * instance, and to the band's find-phone request, which starts the phone's alarm.
 */
public class PhoneReceiver extends BroadcastReceiver {
    private static final String TAG = "Phone_receiver";

    /**
     * Obtained once when the class loads, so every broadcast goes to the same instance.
     */
    private static RemindDb callStateManager = RemindDb.getInstance();

    @Override
    public void onReceive(final Context context, final Intent intent) {

        try {
            if (context == null || intent == null) {
                LogUtil.i(TAG, new String[]{"Received a null intent in the phone broadcast receiver"});
                return;
            }
            LogUtil.d(TAG, new String[]{"action: " + intent.getAction()});

            // The band asks for the phone (its find-phone key): the phone rings until found;
            // asking again while it rings stops it.
            if ("com.fenda.hwbracelet.FIND_PHONE".equals(intent.getAction())) {
                context.startService(new Intent(context, PhoneAlarm.class));
            } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
                String extraState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                // A phone-state broadcast without a state extra is ignored.
                if (extraState == null) {
                    return;
                }
                // Ringing and off-hook take the call as active; idle triggers onCallIdle.
                boolean idle = extraState.equals(TelephonyManager.EXTRA_STATE_IDLE);
                if (idle) {
                    LogUtil.i(TAG, new String[]{"call state idle"});
                    callStateManager.onCallIdle();
                } else {
                    callStateManager.onCallActive();
                }
            }
        } catch (Exception exception) {
            // Every exception is logged and swallowed, so onReceive never throws back to the
            // system.
            LogUtil.e(true, TAG, new String[]{"Received exception " + exception.getMessage()});
        }
    }
}
