package com.huawei.bone.sns.logic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;

/**
 * A receiver with the context it is registered on, so it can be unregistered there.
 */
public class ReceiverHolder {

    public final Context context;

    public final BroadcastReceiver receiver;

    public ReceiverHolder(Context context, BroadcastReceiver receiver) {
        this.context = context;
        this.receiver = receiver;
    }
}
