package com.huawei.kidwatch.common.commonreceiver;

import android.content.Context;

import com.huawei.kidwatch.common.entity.KidWatchManager;
import com.huawei.kidwatch.common.lib.utils.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers the push token this phone has been given with the kids' watch server, in the
 * background: the token is kept ("push_access_token") and, once the server has taken it, marked
 * as reported ("k1pushtokenflag").
 */
public class PushRegistrar {

    public void registerPushToken(final Context context, final String token, final String pushType) {
        PreferenceUtil.put(context, "push_access_token", token);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();
                    body.put("tmid", token);
                    body.put("pushType", pushType);
                    JSONObject answer = KidWatchManager.post(context, "registerTmid", body);
                    if (answer.optInt("retCode", -1) == 0) {
                        PreferenceUtil.put(context, "k1pushtokenflag", Boolean.TRUE);
                    }
                } catch (java.io.IOException | JSONException e) {
                    PreferenceUtil.put(context, "k1pushtokenflag", Boolean.FALSE);
                }
            }
        }).start();
    }
}
