package com.huawei.af500.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * Passes each band state broadcast it receives to a screen's handler, as message 2 with the
 * intent as its obj.
 */
public class BltConnStateReceiver extends BroadcastReceiver {

    /** The what of the messages this receiver sends (MessageType.STATE_BROADCAST). */
    public static final int MESSAGE_STATE_BROADCAST = 2;

    private final Handler handler;

    public BltConnStateReceiver(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (handler != null && intent != null) {
            handler.obtainMessage(MESSAGE_STATE_BROADCAST, intent).sendToTarget();
        }
    }
}
