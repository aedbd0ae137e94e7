package com.huawei.kidwatch.sync;

import android.content.Context;

import com.huawei.kidwatch.common.device.NotificationStore;
import com.huawei.kidwatch.common.entity.CloudAccessInfo;
import com.huawei.kidwatch.common.entity.ResponseListener;
import com.huawei.kidwatch.common.lib.utils.PreferenceUtil;

/**
 * Brings the kids' watch data of the signed-in user up to date after sign-in: the access token
 * and user id are kept, and the user's watches are fetched from the server into NotificationStore
 * in the background. The listener, if any, is told when done.
 */
public final class KidWatchSync {

    private KidWatchSync() {
    }

    public static void sync(final Context context, String token, final String userId,
            final ResponseListener listener, int flag) {
        CloudAccessInfo.setAccessToken(token);
        PreferenceUtil.putString(context, "huawei_huid", userId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                NotificationStore.syncDevices(context.getApplicationContext(), userId, listener);
            }
        }).start();
    }
}
