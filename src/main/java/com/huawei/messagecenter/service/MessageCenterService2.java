package com.huawei.messagecenter.service;

import android.content.Context;
import android.content.Intent;

import com.huawei.healthcloud.ICloudOperationResult;
import com.huawei.messagecenter.logic.PreferenceStore;
import com.huawei.messagecenter.provider.MessageStore;

/**
 * Unbinds the signed-out user from the message center: the user's messages and profile are
 * dropped and the message center service stops; the callback is told when it is done.
 */
public final class MessageCenterService2 {

    private MessageCenterService2() {
    }

    public static void unbind(final Context context, final ICloudOperationResult<Object> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MessageStore.getInstance(context).clearAll();
                PreferenceStore.getInstance(context).clearUser();
                context.stopService(new Intent(context, MessageCenterService.class));
                if (callback != null) {
                    callback.operationResult(null, "", true);
                }
            }
        }).start();
    }
}
