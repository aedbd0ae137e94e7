package com.huawei.kidwatch;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.huawei.kidwatch.common.commonreceiver.TokenReporter;
import com.huawei.kidwatch.common.lib.utils.PreferenceUtil;

/**
 * The kids' watch push service: while it runs, a push token this phone has been given (saved as
 * "push_access_token") is reported to the kids' watch server, once ("k1pushtokenflag").
 */
public class K1PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String token = PreferenceUtil.getString(this, "push_access_token", "");
        if (!TextUtils.isEmpty(token) && !PreferenceUtil.getBoolean(this, "k1pushtokenflag", false)) {
            new TokenReporter().reportToken(this, token);
        }
        return START_STICKY;
    }
}
